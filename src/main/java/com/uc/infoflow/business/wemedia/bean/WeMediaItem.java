package com.uc.infoflow.business.wemedia.bean;

import java.util.List;

/**
 * A we-media account as its homepage shows it: id (name), display title and signature, avatar,
 * introduction, share link, the column tabs and the latest articles, and whether the user follows
 * it. The notification cover uses title, content and targetUrl.
 */
public class WeMediaItem {
    /** type of an account that publishes articles (as opposed to a plain messaging account). */
    public static final int TYPE_ARTICLE = 1;

    public String name;
    public String title;
    public String signature;
    public String avatarUrl;
    public String intro;
    public String shareUrl;
    public String content;
    public String targetUrl;
    public int type;
    public boolean subscribed;
    public boolean defaultAccount;
    public List tabs;
    public List articles;

    public final boolean isArticleType() {
        return this.type == TYPE_ARTICLE;
    }

    /** The built-in account every user has, which cannot be unfollowed. */
    public final boolean isDefault() {
        return this.defaultAccount;
    }

    public final boolean isSubscribed() {
        return this.subscribed;
    }

    public final boolean hasContent() {
        return this.articles != null && !this.articles.isEmpty();
    }
}
