/*
 * Copies a subset of an Article's fields into a flat, mutable holder for list widgets. fromArticle
 * takes the display fields from getDisplayInfo, the author and read count from getAuthorInfo, and
 * the flags and times from the article itself. It does not set extra, extraIcon or extraUrl, so
 * they stay null.
 */
package com.uc.infoflow.channel.widget.model;

import com.uc.application.infoflow.model.bean.channelarticles.Article;

/**
 * 部分文章数据
 */
public final class ArticleSummary {

    public boolean isVideo;
    public String label;
    public long time;
    public String author;
    public String category;
    public String cover;
    public String color;
    public boolean isPinned;
    public String source;
    public int readCount;
    public long listId;
    public String extra;
    /** Name of an icon shown at the end of the bar, and the page it stands for. */
    public String extraIcon;
    public String extraUrl;

    /**
     * The article must be non-null, and its getDisplayInfo and getAuthorInfo must return non-null
     * objects; otherwise this throws NullPointerException.
     */
    public static ArticleSummary fromArticle(Article menFocus) {

        ArticleSummary summary = new ArticleSummary();
        summary.isVideo = menFocus.isVideo();
        summary.label = menFocus.getDisplayInfo().label;
        summary.category = menFocus.getDisplayInfo().category;
        summary.time = menFocus.getGrabTime();
        summary.author = menFocus.getAuthorInfo().author;
        summary.cover =menFocus.getDisplayInfo().cover;
        summary.color = menFocus.getDisplayInfo().color;
        summary.isPinned = menFocus.isPinned();
        summary.readCount = menFocus.getAuthorInfo().readCount;
        summary.listId = menFocus.lastUpdateTime;
        summary.source = menFocus.getDisplayInfo().source;

        return summary;
    }
}
