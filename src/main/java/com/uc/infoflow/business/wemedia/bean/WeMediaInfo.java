/*
 * Holds a we-media account's profile in the form the homepage and message list use, with small
 * checks that turn its int flags and lists into booleans. fromProfile builds one from a
 * WemediaProfile by copying fields one by one and derives the account type from whether the
 * profile has columns.
 */
package com.uc.infoflow.business.wemedia.bean;

import java.util.List;

/**
 * The cached profile of a we-media account its homepage and message list start from: who it is,
 * whether the user follows it (subscribeState 1), the welcome message and the last update time;
 * for the homepage also its toolbar menus (tabs, MenuInfo), its column tabs (articles, Column), share
 * link (shareUrl, and targetUrl, the link its Recommend shares) and the cover text (content).
 */
public class WeMediaInfo {
    /** type of an account that publishes articles in columns (as opposed to a plain messaging account). */
    public static final int TYPE_ARTICLE = 1;

    public String wmId;
    public String wmName;
    public String avatarUrl;
    public String introduction;
    public String welcome;
    public String welcomeImage;
    public int subscribeState;
    public int isDefault;
    public long updateTime;
    public String signature;
    public String shareUrl;
    public String content;
    public String targetUrl;
    public int type;
    public List tabs;
    public List articles;

    public final boolean isSubscribed() {
        // Only 1 counts as subscribed; 0 or any other value reads as not subscribed.
        return this.subscribeState == 1;
    }

    public final boolean isArticleType() {
        return this.type == TYPE_ARTICLE;
    }

    public final boolean hasContent() {
        // A null list and an empty one both mean no content.
        return this.articles != null && !this.articles.isEmpty();
    }

    public final boolean isDefault() {
        return this.isDefault == 1;
    }

    /** An account greets new readers when it has a welcome text or picture. */
    public final boolean hasWelcome() {
        // Null and zero-length strings both count as absent.
        return (this.welcome != null && this.welcome.length() > 0) || (this.welcomeImage != null && this.welcomeImage.length() > 0);
    }

    /**
     * The cached form of a profile as the info request answers it; null without a profile.
     */
    public static WeMediaInfo fromProfile(WemediaProfile profile) {
        if (profile == null) {
            return null;
        }
        // welcomeImage, signature and content are not set here and stay null.
        WeMediaInfo info = new WeMediaInfo();
        info.wmId = profile.wmId;
        info.wmName = profile.wmName;
        info.avatarUrl = profile.avatarUrl;
        info.introduction = profile.introduction;
        info.welcome = profile.welcome;
        // isFollowed maps straight to subscribeState, so the server's 1 is what isSubscribed
        // checks.
        info.subscribeState = profile.isFollowed;
        info.isDefault = profile.isDefault;
        // The profile's follow time serves as updateTime.
        info.updateTime = profile.followedTime;
        info.shareUrl = profile.homepageUrl;
        // The link the homepage's Recommend shares (offered only when there is one).
        info.targetUrl = profile.homepageUrl;
        info.tabs = profile.buttons;
        info.articles = profile.columns;
        // An account with at least one column becomes TYPE_ARTICLE, so two columns give 1; a null
        // or empty list gives type 0.
        info.type = profile.columns != null && !profile.columns.isEmpty() ? TYPE_ARTICLE : 0;
        return info;
    }
}
