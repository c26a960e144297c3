/*
 * Keeps a flat copy of an article's fields. parseFrom fills it from an Article and that article's
 * AlbumChannelItem detail, and toJson writes part of it back under a "data" wrapper. Some values
 * are stored under two names (id and articleId, originalUrl and originUrl), so code reading either
 * name sees the same value. Fields such as coverUrl, contentUrl and flags are never set by
 * parseFrom and keep their previous values.
 */
package com.uc.application.infoflow.model.bean;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the article window, favourites and statistics keep of an opened article.
 */
public class ArticleInfo {
    public String id;
    public String articleId;
    public long channelId;
    public String url;
    public String mTitle;
    public String summary;
    public String source;
    public String sourceName;
    public String sourceUrl;
    public String sourceInfo;
    public String originalUrl;
    public String originUrl;
    public String redirectUrl;
    public boolean canRedirect;
    public String contentUrl;
    public String coverUrl;
    public String thumbnailUrl;
    public String extraContent;
    public String referenceId;
    public String recoId;
    /** The article's comment page (its "cmt_url"), which the web window's comments item opens. */
    public String commentId;
    /**
     * ImageInfo of the article.
     */
    public List images;
    public int commentCount;
    public int articleType;
    public int itemType;
    public int style;
    public int styleType;
    public int showType;
    public int flags;
    public int dlType;
    public int daoliuType;
    public long publishTime;
    public long updateTime;
    public long timestamp;

    /**
     * Only delegates to parseFrom.
     */
    public final void setArticle(Article article) {
        parseFrom(article);
    }

    /**
     * A null article leaves every field unchanged; otherwise getDetail() must not return null,
     * because its fields are read without a check.
     */
    public final void parseFrom(Article article) {
        if (article == null) {
            return;
        }
        AlbumChannelItem item = article.getDetail();
        this.id = article.getId();
        // id and articleId both take the article's id.
        this.articleId = article.getId();
        this.channelId = article.getChannelId();
        this.url = article.getUrl();
        this.mTitle = item.title;
        this.summary = item.summary;
        this.source = item.source;
        this.sourceName = item.sourceName;
        this.sourceUrl = item.sourceUrl;
        this.originalUrl = item.originalUrl;
        // originUrl copies the detail's originalUrl, not the detail's own originUrl field.
        this.originUrl = item.originalUrl;
        this.thumbnailUrl = item.thumbnailUrl;
        this.referenceId = article.getReferenceId();
        this.recoId = article.getRecoId();
        // Makes a new list holding the same ImageInfo objects, so adding or removing detail images
        // later does not affect this copy; a null source list becomes an empty list.
        this.images = item.images == null ? new ArrayList() : new ArrayList(item.images);
        this.commentCount = item.commentCount;
        this.commentId = item.commentUrl;
        this.articleType = item.articleType;
        this.itemType = item.itemType;
        this.style = item.style;
        this.styleType = item.styleType;
        this.publishTime = item.publishTime;
        // updateTime comes from the article's last update time, not from the detail.
        this.updateTime = article.getLastUpdateTime();
    }

    /**
     * {"data": {..}} with the fields under their JSON names.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // putOpt leaves out keys whose value is null, so missing strings are omitted, while
            // put always writes the numeric fields, including zeros.
            data.putOpt("id", this.articleId);
            data.put("channel_id", this.channelId);
            data.putOpt("url", this.url);
            data.putOpt("title", this.mTitle);
            data.putOpt("summary", this.summary);
            data.putOpt("source_name", this.sourceName);
            data.putOpt("original_url", this.originalUrl);
            data.putOpt("thumbnail_url", this.thumbnailUrl);
            data.put("comment_cnt", this.commentCount);
            data.put("item_type", this.itemType);
            data.put("style_type", this.styleType);
            data.put("publish_time", this.publishTime);
            JSONArray imageArray = new JSONArray();
            if (this.images != null) {
                // Entries that are not ImageInfo are skipped; each ImageInfo writes its own JSON.
                for (Object image : this.images) {
                    if (image instanceof ImageInfo) {
                        // If a serializeTo throws, control jumps to the catch, "data" is never
                        // added, and the method returns an empty object.
                        imageArray.put(((ImageInfo) image).serializeTo());
                    }
                }
            }
            data.put("images", imageArray);
            json.put("data", data);
        } catch (JSONException e) {
        }
        return json;
    }
}
