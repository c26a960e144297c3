/*
 * Plain data bean for one we-media article; its fields are public and set directly, and the video
 * fields are grouped in a nested VideoInfo.
 */
package com.uc.infoflow.business.wemedia.bean;

/**
 * Article parsed from raw JSON keys; videoInfo stays null when there is no "other_info" object.
 */
public final class WeMediaArticle {
    public String category;
    public String coverUrl;
    public String created_at;
    public String id;
    public long pos;
    public String publishAt;
    public long readTimes;
    public long status;
    public String thumbnailUrl;
    public String title;
    public String updatedAt;
    public String wmId;
    public String wmName;
    public String xssItemId;
    public long awardTotal;
    public long articleCategory;
    public String subTitle;
    public VideoInfo videoInfo;

    /**
     * Filled from the "other_info" object of an article.
     */
    public static final class VideoInfo {
        public long duration;
        public String playUrl;
        public String videoId;
    }
}
