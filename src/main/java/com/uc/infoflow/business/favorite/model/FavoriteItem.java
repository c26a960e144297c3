/*
 * Represents one saved favourite for the list UI by wrapping a FavoriteContent; most accessors
 * pass straight through to data or data.article. Identity depends on kind. generateId derives id
 * from the original URL's MD5, the article id or a random UUID, and getId triggers it on first
 * use. addTime is in seconds, and getItemType narrows the stored type to the values the list
 * handles.
 */
package com.uc.infoflow.business.favorite.model;

import android.text.TextUtils;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.view.INormalListItem;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;

import java.util.UUID;

public final class FavoriteItem implements INormalListItem {
    public long addTime;
    public com.uc.infoflow.business.favorite.export.FavoriteContent data;
    /**
     * This is the local thumbnail file path; FavoriteStore.removeItem deletes this file along with
     * the rows.
     */
    public String iconPath;
    public String id;
    String extra;
    /**
     * Chooses how generateId builds the id: 0 hashes the original URL, 1 prefers the article id,
     * and any other value gets a random UUID. FavoriteUtils.toFavoriteItems leaves kind 2 items
     * out of loaded lists.
     */
    public int kind;
    private boolean selected;
    /**
     * FavoriteStore.removeItem passes this to deleteByKey to remove the item's row.
     */
    public String sourceKey;

    public FavoriteItem() {
        // Kind defaults to 1; getAllFavorites and create overwrite it.
        this.kind = 1;
        this.addTime = System.currentTimeMillis() / 1000;
        this.data = new com.uc.infoflow.business.favorite.export.FavoriteContent();
    }

    public final void setType(int type) {
        this.data.favoriteType = type;
    }

    public final String getUrl() {
        return this.data.article.url;
    }

    public final void setUrl(String url) {
        this.data.setUrl(url);
    }

    public final String getTitle() {
        return this.data.article.mTitle;
    }

    public final void setTitle(String title) {
        this.data.setTitle(title);
    }

    public final String getSource() {
        return this.data.article.source;
    }

    public final void setIconUrl(String iconUrl) {
        this.data.addImageUrl(iconUrl);
    }

    public final void setOriginalUrl(String originalUrl) {
        this.data.setOriginalUrl(originalUrl);
    }

    public final String getOriginalUrl() {
        return this.data.article.originalUrl;
    }

    public final void setDaoLiu(int i) {
        this.data.setShowType(i);
    }

    public final int getFlag() {
        return this.data.article.flags;
    }

    /**
     * The title falls back from title to fallbackTitle to the localized no-title string, each
     * judged by StringUtils.isEmpty; addTime is stamped again, in seconds.
     */
    public static FavoriteItem create(int kind, int type, String url, String title, String originalUrl, String source, String fallbackTitle) {
        FavoriteItem favoriteItem = new FavoriteItem();
        favoriteItem.kind = kind;
        favoriteItem.setType(type);
        favoriteItem.setUrl(url);
        favoriteItem.setOriginalUrl(originalUrl);
        favoriteItem.data.setSource(source);
        favoriteItem.addTime = System.currentTimeMillis() / 1000;
        if (!StringUtils.isEmpty(title)) {
            favoriteItem.setTitle(title);
        } else if (!StringUtils.isEmpty(fallbackTitle)) {
            favoriteItem.setTitle(fallbackTitle);
        } else {
            favoriteItem.setTitle(ResTools.getUCString(R.string.no_title));
        }
        return favoriteItem;
    }

    @Override
    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final boolean isBeRead() {
        return false;
    }

    /**
     * The id is fixed on first call; changing kind or the URLs afterwards does not change it.
     */
    public final String getId() {
        if (TextUtils.isEmpty(this.id)) {
            generateId();
        }
        return this.id;
    }

    /**
     * Example: with kind 1, an empty articleId and a set originalUrl, the id is the MD5 of
     * originalUrl. With kind 3, a fresh UUID is made, different for every object that reaches this
     * branch.
     */
    public final void generateId() {
        if (TextUtils.isEmpty(this.id)) {
            if (this.kind == 0) {
                this.id = Md5Utils.getMD5(this.data.article.originalUrl);
            } else if (this.kind == 1) {
                if (!TextUtils.isEmpty(this.data.article.articleId)) {
                    this.id = this.data.article.articleId;
                } else {
                    this.id = Md5Utils.getMD5(this.data.article.originalUrl);
                }
            } else {
                this.id = UUID.randomUUID().toString();
            }
        }
    }

    public final long getCreateTime() {
        return this.data.article.timestamp;
    }

    /**
     * The id of the article the favourite points at; empty for pages.
     */
    public final String getItemId() {
        return this.data.article.articleId;
    }

    public final void setArticleId(String articleId) {
        this.data.setArticleId(articleId);
    }

    @Override
    public final long getItemAddTime() {
        return this.addTime;
    }

    @Override
    public final String getItemTitle() {
        return getTitle();
    }

    @Override
    public final String getItemSource() {
        return getSource();
    }

    @Override
    public final String getItemIconUrl() {
        return this.data.getIconUrl();
    }

    /**
     * Types 0, 1, 2 and 5 pass through unchanged; any other type, for example 7, is reported as 0.
     */
    @Override
    public final int getItemType() {
        int i;
        int type = this.data.favoriteType;
        if (type == 0) {
            i = 0;
        } else if (type == 1) {
            i = 1;
        } else if (type == 2) {
            i = 2;
        } else if (type == 5) {
            i = 5;
        } else {
            i = 0;
        }
        return i;
    }
}
