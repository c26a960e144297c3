package com.uc.infoflow.business.media.mediaplayer.model;

/**
 * sourceName here is a separate field from the SourceInfo name returned by getSourceName.
 */
public final class VideoItem extends VideoSource {
    public String articleId;
    public int channelId;
    public String categoryName;
    public String coverUrl;
    public String pageUrl;
    public long publishTime;

    public String authorName;
    public String authorIcon;
    public String sourceName;
    public String shareUrl;
    public boolean isFavorite;
    public String tagId;
    public String tagName;

    public boolean isAd;
    public boolean isVertical;
    public boolean isLive;
}
