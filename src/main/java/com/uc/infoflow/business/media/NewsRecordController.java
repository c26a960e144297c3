/*
 * Holds the parameters for playing a video: article, video URL, page URL, title, type and play
 * source. It also holds flags that default to unmuted, controls shown and empty album fields.
 * Instances come from VideoParamsFactory, and any field a factory method doesn't set keeps its
 * default of false, 0, null or the initializer value.
 */
package com.uc.infoflow.business.media;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

public final class NewsRecordController {
    protected ChannelArticle article;
    protected String videoUrl;
    protected boolean autoPlay;
    protected int playSource;
    protected boolean fullScreen;
    protected boolean loop;
    protected String pageUrl;
    protected String title;
    protected int type;
    protected boolean mute = false;
    protected boolean showControls = true;
    protected String albumId = "";
    protected String albumTitle = "";
    /** Whether the video is an advertisement's. */
    protected boolean adVideo;

    /**
     * Each create call returns a new instance. The first overload leaves type at 0, and the second
     * leaves the URLs and title null.
     */
    public static final class VideoParamsFactory {
        public static NewsRecordController create(ChannelArticle channelArticle, String videoUrl, String pageUrl, String title, int playSource) {
            NewsRecordController videoParams = new NewsRecordController();
            videoParams.article = channelArticle;
            videoParams.videoUrl = videoUrl;
            videoParams.pageUrl = pageUrl;
            videoParams.title = title;
            videoParams.playSource = playSource;
            return videoParams;
        }

        public static NewsRecordController create(Article article, int type, int playSource) {
            NewsRecordController videoParams = new NewsRecordController();
            // An Article is stored in the ChannelArticle field, so Article must be a
            // ChannelArticle.
            videoParams.article = article;
            videoParams.type = type;
            videoParams.playSource = playSource;
            return videoParams;
        }
    }
}
