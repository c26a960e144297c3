/*
 * Wraps one AlbumChannelItem, held in the base class's bean field, and reads and writes it for the
 * feed: the many accessors, the setters and the video and id getters all reach that same item
 * through getDetail. Storage goes through SerializeBundle: serializeTo writes the type code and
 * the item's raw JSON, and convertFrom or convertQuicklyFrom rebuild the item from that JSON
 * before the base class restores its own fields. The static image helpers pick a cover from the
 * thumbnails first, then the pictures, and accept a null item. copy builds a second article with a
 * separate item object, filling it field by field through reflection.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.entity.article.ArticleBean;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;
import com.uc.application.infoflow.model.util.ArticleJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feed article. All its data is in one AlbumChannelItem (the card bean); the accessors below are the names the
 * cards and controllers read it by, and all hand back that same item.
 */
public class Article extends BaseArticle {
    /**
     * requestTime, publishTime and createTime live on the article, not on the item; setPublishTime
     * writes the item's publishTime, so this field and that one can hold different values.
     */
    public long requestTime;
    public long publishTime;
    public long createTime;

    public Article() {
        this(new AlbumChannelItem());
    }

    public Article(AlbumChannelItem albumChannelItem) {
        super(albumChannelItem);
    }

    /**
     * The ArticleFactory code (getTypeCode) marks the record's class; the item's JSON goes with it.
     */
    @Override
    public void serializeTo(SerializeBundle serializeBundle) {
        // The base fields are written first and contentType is set afterwards, so the subclass's
        // code is what gets stored even if the base call sets one: 1 here, 9 for
        // ArticleWithStatus, 11 for SubItem.
        super.serializeTo(serializeBundle);
        serializeBundle.contentType = getTypeCode();
        // The raw JSON is stored as it is, and fillItem reads it back under the same "item_json"
        // key.
        serializeBundle.getTextParams().put("item_json", getDetail().rawJson);
    }

    @Override
    public void convertFrom(SerializeBundle serializeBundle) {
        fillItem(serializeBundle);
        super.convertFrom(serializeBundle);
    }

    @Override
    public void convertQuicklyFrom(SerializeBundle serializeBundle) {
        // The quick path rebuilds the item in the same full way as convertFrom; only the base step
        // differs.
        fillItem(serializeBundle);
        super.convertQuicklyFrom(serializeBundle);
    }

    /**
     * The ArticleFactory code the card is stored under.
     */
    protected int getTypeCode() {
        return 1;
    }

    /**
     * The item is read again from its JSON first, so the stored base fields then take over.
     */
    private void fillItem(SerializeBundle serializeBundle) {
        String itemJson = serializeBundle.getTextParams().getString("item_json");
        // A missing or empty string skips parsing. A JSONException ends the fill at that point and
        // is not passed on, so the item keeps whatever fields it already had.
        if (itemJson != null && itemJson.length() > 0) {
            try {
                ArticleJsonParser.fillArticleItem(new JSONObject(itemJson), getDetail());
            } catch (JSONException e) {
            }
        }
        // cardType follows the item's dataType on every restore, even when no JSON was read; in
        // that case it takes the dataType the item already held.
        this.cardType = getDetail().dataType;
    }

    public ArticleBean getSubItem() {
        // This is the same bean object the other accessors return, cast to ArticleBean instead of
        // AlbumChannelItem.
        return (ArticleBean) this.bean;
    }

    public AlbumChannelItem getDetail() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getContentInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getCardBean() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getBaseInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getExtraInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getContent() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getExtra() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getVideoData() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getDetailInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getArticleInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getDisplayInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getMediaInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getImageData() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getTitleInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getCardInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getVideoInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getArticleData() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getBasicInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getSourceInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getArticleContent() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getHeadline() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getExtInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getMedia() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getMeta() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getItemInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getInteractInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getLinkInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getUrlInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getSpecialInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getMetaInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getAlbumChannelItem() {
        return (AlbumChannelItem) this.bean;
    }


    /**
     * The first picture of the item, null when it has none.
     */
    public static ImageInfo getFirstImage(AlbumChannelItem item) {
        return item == null ? null : getFirstImage(item.images);
    }

    public static ImageInfo getFirstImage(List images) {
        // Only the first element is checked. A list whose first entry is not an ImageInfo gives
        // null even when later entries are pictures, and because the list is raw its elements can
        // be of any type.
        if (images == null || images.isEmpty() || !(images.get(0) instanceof ImageInfo)) {
            return null;
        }
        return (ImageInfo) images.get(0);
    }

    /**
     * The first thumbnail, or the first picture when there are no thumbnails.
     */
    public static ImageInfo getCoverImage(AlbumChannelItem item) {
        ImageInfo thumbnail = getThumbnail(item);
        return thumbnail != null ? thumbnail : getFirstImage(item);
    }

    public static ImageInfo getThumbnail(AlbumChannelItem item) {
        return item == null ? null : getFirstImage(item.thumbnails);
    }

    /**
     * getIconImage, toImageInfo, fromContentItem and applyBaseFields all return
     * getCoverImage(item), and getImage returns getFirstImage(item), so none of them changes the
     * item.
     */
    public static ImageInfo getIconImage(AlbumChannelItem item) {
        return getCoverImage(item);
    }

    public static ImageInfo getImage(AlbumChannelItem item) {
        return getFirstImage(item);
    }

    public static ImageInfo toImageInfo(AlbumChannelItem item) {
        return getCoverImage(item);
    }

    /**
     * The first picture of the list, as the cover.
     */
    public static ImageInfo pickCoverImage(List images) {
        return getFirstImage(images);
    }

    public static ImageInfo fromContentItem(AlbumChannelItem item) {
        return getCoverImage(item);
    }

    public static ImageInfo applyBaseFields(AlbumChannelItem item) {
        return getCoverImage(item);
    }

    public static int getImageCount(AlbumChannelItem item) {
        // Counts only the images list, not thumbnails or videos; a null item or a null list counts
        // as 0.
        return item == null || item.images == null ? 0 : item.images.size();
    }

    public static int getContentType(AlbumChannelItem item) {
        // A null item reads as 0 here, and also in getLabelValue, which returns tagType.
        return item == null ? 0 : item.contentType;
    }

    public static int getLabelValue(AlbumChannelItem item) {
        return item == null ? 0 : item.tagType;
    }

    /**
     * An article given as the JSON of its item (see ArticleJsonParser.fillArticleItem).
     */
    public static Article fromJson(JSONObject json, boolean quick) {
        // A null json is parsed as an empty object, so the article still gets an item. channelId
        // is then 0, and optLong also gives 0 for JSON that has no "channel_id".
        Article article = new Article(ArticleJsonParser.parseArticleItem(json == null ? new JSONObject() : json));
        article.channelId = json == null ? 0 : json.optLong("channel_id");
        // cardType is taken from getDataType only after the new item is in place.
        article.cardType = article.getDataType();
        return article;
    }

    /**
     * A copy with its own item, so changes to the copy leave this article as it is.
     */
    public Article copy() {
        // The copy is always a plain Article around a plain AlbumChannelItem, whatever the runtime
        // type of this article.
        Article article = new Article();
        AlbumChannelItem item = getDetail();
        AlbumChannelItem copy = article.getDetail();
        // The fields of the item classes, up from AlbumChannelItem.
        for (Class c = AlbumChannelItem.class; c != Object.class; c = c.getSuperclass()) {
            // Non-static fields are copied value for value. Primitives are duplicated, but object
            // fields such as the images list are shared by reference: replacing a field on the
            // copy leaves this item alone, while changing the contents of a shared list shows in
            // both.
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // setAccessible lets private and protected fields be read and written; an
                // IllegalAccessException skips only that field.
                field.setAccessible(true);
                try {
                    field.set(copy, field.get(item));
                } catch (IllegalAccessException e) {
                }
            }
        }
        // Besides the item, only cardType, channelId and lastUpdateTime are copied here, so this
        // class's requestTime, publishTime and createTime stay 0 on the copy.
        article.cardType = this.cardType;
        article.channelId = this.channelId;
        article.lastUpdateTime = this.lastUpdateTime;
        return article;
    }

    public final List getImages() {
        return getDetail().images;
    }

    public final void setImages(List images) {
        // Only images is replaced and imageList keeps its old list, unlike clearImages, which
        // points both fields at one new list.
        getDetail().images = images;
    }

    public final void setImageList(List imageList) {
        getDetail().imageList = imageList;
    }

    public final void setThumbnails(List thumbnails) {
        // thumbnails and thumbnailImages end up as the same list object, so a change to its
        // contents shows through both fields.
        getDetail().thumbnails = thumbnails;
        getDetail().thumbnailImages = thumbnails;
    }

    public final void clearImages() {
        getDetail().images = new ArrayList();
        getDetail().imageList = getDetail().images;
    }

    public final int getImageCount() {
        return getImageCount(getDetail());
    }

    /**
     * The first video of the article, null when it has none.
     */
    private ImageInfo getFirstVideo() {
        // Uses the same first-entry rule as getFirstImage, so a videos list whose first entry is
        // not an ImageInfo counts as no video, and isVideo then returns false.
        return getFirstImage(getDetail().videos);
    }

    public final String getVideoUrl() {
        ImageInfo video = getFirstVideo();
        return video != null ? video.url : getDetail().playUrl;
    }

    public final String getPlayUrl() {
        // getPlayUrl prefers playUrl, then the first video's url: with playUrl null and a first
        // video at url u it returns u. getVideoUrl uses the opposite order, so the two differ only
        // when both values are set.
        return getDetail().playUrl != null ? getDetail().playUrl : getVideoUrl();
    }

    public final String getVideoId() {
        ImageInfo video = getFirstVideo();
        // videoId is read only from an ArticleImage. Any other ImageInfo, a null videoId or no
        // video falls back to getId(), and getVideoTag, getVideoKey and getSourceTag in turn fall
        // back to this value, so each ends at the article id when nothing else is set.
        String videoId = video instanceof ArticleImage ? ((ArticleImage) video).videoId : null;
        return videoId != null ? videoId : getId();
    }

    public final String getVideoTag() {
        return getDetail().videoTag != null ? getDetail().videoTag : getVideoId();
    }

    public final String getVideoKey() {
        return getDetail().videoKey != null ? getDetail().videoKey : getVideoId();
    }

    public final boolean isVideo() {
        return getFirstVideo() != null;
    }

    public final String getArticleId() {
        return getId();
    }

    public final String getItemId() {
        // itemId and link (below) fall back to getId() and getUrl() only when they are null; an
        // empty string is returned as it is.
        return getDetail().itemId != null ? getDetail().itemId : getId();
    }

    public final String getPageUrl() {
        return getUrl();
    }

    public final String getLink() {
        return getDetail().link != null ? getDetail().link : getUrl();
    }

    public final String getMediaId() {
        return getDetail().mediaId;
    }

    public final String getSourceTag() {
        return getDetail().sourceTag != null ? getDetail().sourceTag : getVideoId();
    }

    public final String getSourceKey() {
        return getDetail().sourceKey;
    }

    public final int getStyleType() {
        return getDetail().styleType;
    }

    public final void setStyleType(int styleType) {
        getDetail().styleType = styleType;
    }

    public final long getUpdateTime() {
        return getDetail().updateTime;
    }

    /**
     * Read state 1 (read) or 3 (heard) comes from the stored states of articles.
     */
    public boolean isRead() {
        return getDetail().status == 1 || getDetail().status == 3;
    }

    public final void setRead(boolean read) {
        // setRead(true) writes 1, never 3, and setRead(false) writes 0. So an item with status 3
        // reads false after setRead(false) and holds 1 after setRead(true).
        getDetail().status = read ? 1 : 0;
    }

    public final boolean hasRecoReasonOnly() {
        // True when recoReason has text and recoTagDesc is null or empty; TextUtils.isEmpty treats
        // null and "" alike.
        return !TextUtils.isEmpty(getDetail().recoReason) && TextUtils.isEmpty(getDetail().recoTagDesc);
    }

    public final boolean isHighlighted() {
        return isFlagEnabled();
    }

    public final boolean isSpecial() {
        return isSpecialType();
    }

    public final boolean isRichText() {
        return getDetail().richText;
    }

    public final boolean isGrayTitle() {
        return getDetail().grayTitle;
    }

    public final boolean isNightMode() {
        return getDetail().nightMode;
    }

    public final boolean isAnimationShown() {
        return getDetail().animationShown;
    }

    public final void setAnimationShown(boolean animationShown) {
        getDetail().animationShown = animationShown;
    }

    public final void markFavorite() {
        getDetail().favorite = true;
    }

    /**
     * Fills the video fields of a video article from its first video before it is played.
     */
    public final void prepare() {
        ImageInfo video = getFirstVideo();
        if (video instanceof ArticleImage) {
            ArticleImage articleImage = (ArticleImage) video;
            // Only empty fields are filled: mediaId when it is null and duration when it is 0, so
            // a value already set, such as a duration of 120, is kept. A first video that is not
            // an ArticleImage changes nothing.
            if (getDetail().mediaId == null) {
                getDetail().mediaId = articleImage.videoId;
            }
            if (getDetail().duration == 0) {
                getDetail().duration = articleImage.length;
            }
        }
    }

    public final void parseData() {
        // Does exactly what prepare does.
        prepare();
    }

    public final void setCommentCount(int commentCount) {
        getDetail().commentCount = commentCount;
    }

    public final void setCommentUrl(String commentUrl) {
        getDetail().commentUrl = commentUrl;
    }

    public final void setOriginalUrl(String originalUrl) {
        getDetail().originalUrl = originalUrl;
    }

    public final void setOriginUrl(String originUrl) {
        getDetail().originUrl = originUrl;
    }

    public final void setSource(String source) {
        // source and sourceName are always set to the same string.
        getDetail().source = source;
        getDetail().sourceName = source;
    }

    public final void setSummary(String summary) {
        getDetail().summary = summary;
    }

    public final void setContent(String content) {
        getDetail().content = content;
    }

    public final void setPublishTime(long publishTime) {
        getDetail().publishTime = publishTime;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        getDetail().thumbnailUrl = thumbnailUrl;
    }

    public final void setFlags(int flags) {
        getDetail().flags = flags;
    }

    public final void setUpdateTime(long updateTime) {
        getDetail().updateTime = updateTime;
    }

    public final void setAddTime(long addTime) {
        getDetail().addTime = addTime;
    }

    public final void setDownloadState(int downloadState) {
        getDetail().downloadState = downloadState;
    }

    public final void setDuration(int duration) {
        getDetail().duration = duration;
    }

    public AlbumChannelItem getAdData() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getAuthorInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getBanner() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getDislikeInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getStatInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getCardConfig() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getWeMedia() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getAudioData() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getAudioInfo() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getAudioContent() {
        return (AlbumChannelItem) this.bean;
    }

    public AlbumChannelItem getArticleStatFlags() {
        return (AlbumChannelItem) this.bean;
    }
}
