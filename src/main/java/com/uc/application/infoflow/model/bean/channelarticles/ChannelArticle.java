/*
 * Base of the feed cards: identity and display state live in an ArticleStyle bean, and the getters
 * and setters here read and write that bean. Card type, channel, list position, video time and the
 * update time stay on the card itself. serializeTo and the two convert methods move the bean's
 * common fields to and from a SerializeBundle, and subclasses extend them by calling super first.
 * convertQuicklyFrom marks the card quickConverted and keeps the bundle in sourceRecord, while
 * convertFrom clears the flag. equals and hashCode depend on bean.id alone.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import android.text.TextUtils;

import com.uc.application.infoflow.model.articlemodel.parser.INewsDataSerializable;
import com.uc.application.infoflow.model.bean.entity.article.ArticleStyle;
import com.uc.application.infoflow.model.bean.storage.ParamMap;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

public abstract class ChannelArticle implements INewsDataSerializable, InfoFlowJsonConstDef {
    /**
     * Stays -1 unless a subclass constructor or setCardType sets it.
     */
    public int cardType = -1;
    public int extraFlag;
    public boolean quickConverted;
    /**
     * Bundle from the last quick conversion; convertFrom does not clear it.
     */
    public SerializeBundle sourceRecord;
    /**
     * Subclasses cast this to narrower bean types. The no-argument constructor supplies an empty
     * ArticleStyle.
     */
    protected ArticleStyle bean;
    /**
     * -1 means no update time has been recorded.
     */
    public long lastUpdateTime = -1;
    public long channelId;
    /**
     * Place in the list it was shown in; -1 until known.
     */
    public int position = -1;
    /**
     * Where the video of the card was left off, in milliseconds.
     */
    public long videoTime;
    private String mTag;

    public ChannelArticle(ArticleStyle articleStyle) {
        this.bean = articleStyle;
    }

    public ChannelArticle() {
        this(new ArticleStyle());
    }

    public int getCardType() {
        return this.cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public final String getOriginId() {
        return this.bean.originId;
    }

    public final void setOriginId(String originId) {
        this.bean.originId = originId;
    }

    public final long getGrabTime() {
        return this.bean.grabTime;
    }

    public final void setGrabTime(long grabTime) {
        this.bean.grabTime = grabTime;
    }

    public final String getSourceName() {
        return this.bean.sourceName;
    }

    public final void setSourceName(String sourceName) {
        this.bean.sourceName = sourceName;
    }

    public final String getId() {
        return this.bean.id;
    }

    public final void setId(String id) {
        this.bean.id = id;
    }

    public boolean isPinned() {
        return this.bean.pinned;
    }

    /**
     * Cards are removable by default; GroupEndItem overrides this to return false.
     */
    public boolean isRemovable() {
        return true;
    }

    public final boolean isVisible() {
        return this.bean.visible;
    }

    public void setVisible(boolean visible) {
        this.bean.visible = visible;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getTag() {
        return this.mTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public ArticleStyle getBean() {
        return this.bean;
    }

    public ArticleStyle getStyle() {
        return this.bean;
    }

    public long getChannelId() {
        return this.channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public final String getRecoId() {
        return this.bean.recoId;
    }

    public final void setRecoId(String recoId) {
        this.bean.recoId = recoId;
    }

    /**
     * The grab time; the next page of a channel is asked from the last card's.
     */
    public final long getFetchTime() {
        return this.bean.grabTime;
    }

    public final String getAggregatedId() {
        return this.bean.aggregatedId;
    }

    public final String getContentId() {
        return this.bean.contentId;
    }

    public final String getReferenceId() {
        return this.bean.referenceId;
    }

    public final String getSourceId() {
        return this.bean.sourceId;
    }

    public final String getItemKey() {
        return this.bean.itemKey;
    }

    public final void setAggregatedId(String aggregatedId) {
        this.bean.aggregatedId = aggregatedId;
    }

    public long getVideoTime() {
        return this.videoTime;
    }

    public final void setItemKey(String itemKey) {
        this.bean.itemKey = itemKey;
    }

    public final String getGroupTag() {
        return this.bean.groupTag;
    }

    public final boolean isGroupStart() {
        return this.bean.groupStart;
    }

    public final boolean isGroupEnd() {
        return this.bean.groupEnd;
    }

    public final int getKey() {
        return this.bean.key;
    }

    public final int getItemType() {
        return this.bean.itemType;
    }

    public final int getDataType() {
        return this.bean.dataType;
    }

    public final void setPinned(boolean pinned) {
        this.bean.pinned = pinned;
    }

    /**
     * The bean holds the reported flag.
     */
    public final ArticleStyle getArticleState() {
        return this.bean;
    }

    /**
     * The bean holds the skipStat flag.
     */
    public final ArticleStyle getStatFlags() {
        return this.bean;
    }

    @Override
    public void serializeTo(SerializeBundle serializeBundle) {
        serializeBundle.id = this.bean.id;
        serializeBundle.originId = this.bean.originId;
        // Visible is encoded as 1 and hidden as 2. applyBaseFields treats only 1 as visible, so 0
        // or any other stored value restores as hidden.
        serializeBundle.visibility = this.bean.visible ? 1 : 2;
        serializeBundle.sourceName = this.bean.sourceName;
        // Written with putValue and read back from the stat parameters in applyBaseFields.
        serializeBundle.putValue("guangzhou_article", this.bean.guangzhouArticle);
        serializeBundle.getInfoParams().put("grab_time", this.bean.grabTime);
    }

    @Override
    public void convertFrom(SerializeBundle serializeBundle) {
        applyBaseFields(serializeBundle);
        applyGrabTime(serializeBundle.getInfoParams());
        // A full conversion clears the quick flag, but sourceRecord keeps any earlier bundle.
        this.quickConverted = false;
    }

    @Override
    public void convertQuicklyFrom(SerializeBundle serializeBundle) {
        applyBaseFields(serializeBundle);
        applyGrabTime(serializeBundle.getInfoParams());
        this.quickConverted = true;
        // Keeps the bundle the card was quickly restored from.
        this.sourceRecord = serializeBundle;
    }

    private void applyBaseFields(SerializeBundle serializeBundle) {
        this.bean.id = serializeBundle.id;
        this.bean.originId = serializeBundle.originId;
        this.bean.visible = serializeBundle.visibility == 1;
        this.bean.sourceName = serializeBundle.sourceName;
        this.bean.guangzhouArticle = serializeBundle.getStatParams().getBoolean("guangzhou_article");
    }

    private void applyGrabTime(ParamMap paramMap) {
        this.bean.grabTime = paramMap.getLong("grab_time");
    }

    @Override
    public boolean equals(Object obj) {
        // Only ids are compared. TextUtils.equals is true for two null ids, so two cards without
        // ids are equal, and cards with a fixed id such as InterestTextCard always equal each
        // other.
        return obj instanceof ChannelArticle ? TextUtils.equals(this.bean.id, ((ChannelArticle) obj).bean.id) : false;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and otherwise the id string's hash is used.
        return this.bean.id == null ? 0 : this.bean.id.hashCode();
    }
}
