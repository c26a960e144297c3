package com.uc.infoflow.business.media.mediaplayer.model;

/**
 * sourceName here is a separate field from the SourceInfo name returned by getSourceName.
 */
public final class VideoItem extends VideoSource {
    public String articleId;
    public long channelId;
    public String categoryName;
    public String coverUrl;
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

    /**
     * The feed's item kind and type, its recommendation id and the channel tag it came with.
     */
    public String type;
    public int itemType;
    public String recoId;
    public String channelTag;
    public String articleSource;
    /**
     * The we-media account the video comes from: id, name, head picture, whether the user
     * follows it, and the we-media article id.
     */
    public boolean isWeMedia;
    public boolean isFollowed;
    public String wmId;
    public String wmName;
    public String wmHeadUrl;
    public String weMediaArticleId;
    public boolean autoPlayPreview;
    /**
     * Length and other media facts, known before the play starts.
     */
    public VideoPlayerState mediaInfo = new VideoPlayerState();
    public DisplaySettings displaySettings = new DisplaySettings();

    /**
     * How the player shows this video: hidden until played, with its title, with the list of
     * further videos.
     */
    public static final class DisplaySettings {
        public boolean isNeedHide;
        public boolean isNeedShowTitle;
        public boolean isNeedVideoList;
    }
}
