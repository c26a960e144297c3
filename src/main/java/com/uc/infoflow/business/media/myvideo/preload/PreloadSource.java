/*
 * Plain holder describing a video to preload. toString includes only pageUrl, videoUri and
 * articleId, e.g. "[pageUrl: p, videoUri: v, articleId: a]", leaving the title and flags out.
 */
package com.uc.infoflow.business.media.myvideo.preload;

public final class PreloadSource {
    public String articleId = null;
    public boolean autoPlay = true;
    public String mTitle = null;
    public boolean prefetchEnabled = true;
    public String pageUrl = null;
    public String videoUri = null;

    @Override
    public final String toString() {
        String str = "pageUrl: " + this.pageUrl + ", ";
        String str2 = "videoUri: " + this.videoUri + ", ";
        String str3 = "articleId: " + this.articleId;
        return "[" + str + str2 + str3 + "]";
    }
}
