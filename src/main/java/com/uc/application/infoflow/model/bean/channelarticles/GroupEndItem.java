/*
 * Card that closes the group of an ItemListArticle. create and fromArticle build it from that
 * article, and it is never removable. It carries a title, URL and enter description, stores them
 * in a SerializeBundle with its own content type, and reads them back on both the full and the
 * quick conversion path.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.storage.SerializeBundle;
import com.uc.application.infoflow.model.util.CardType;

public final class GroupEndItem extends AbstractArticle {
    public String enterDesc;
    public String partitionTitle;

    public GroupEndItem() {
        this.cardType = CardType.GROUP_END_ITEM;
    }

    /**
     * The end of a list card's group.
     */
    public static GroupEndItem create(ItemListArticle itemListArticle) {
        GroupEndItem groupEndItem = new GroupEndItem();
        // The "e" prefix gives the end card an id distinct from its source, which matters because
        // equals compares ids: source "123" gives "e123", while fromArticle gives "f123". The
        // aggregated and origin ids keep the source id.
        groupEndItem.setId("e" + itemListArticle.getId());
        groupEndItem.setChannelId(itemListArticle.getChannelId());
        groupEndItem.setAggregatedId(itemListArticle.getId());
        groupEndItem.setOriginId(itemListArticle.getId());
        groupEndItem.setUrl(itemListArticle.getUrl());
        // This is the flag that isGroupEnd reports.
        groupEndItem.getCardBean().groupEnd = true;
        return groupEndItem;
    }

    @Override
    public final boolean isRemovable() {
        return false;
    }

    @Override
    public final void serializeTo(SerializeBundle serializeBundle) {
        super.serializeTo(serializeBundle);
        serializeBundle.contentType = 6;
        serializeBundle.title = getCardBean().title;
        serializeBundle.getTextParams().put("enter_desc", this.enterDesc);
        serializeBundle.url = getUrl();
    }

    @Override
    public final void convertFrom(SerializeBundle serializeBundle) {
        super.convertFrom(serializeBundle);
        readEnterFields(serializeBundle);
    }

    @Override
    public final void convertQuicklyFrom(SerializeBundle serializeBundle) {
        super.convertQuicklyFrom(serializeBundle);
        readEnterFields(serializeBundle);
    }

    /**
     * Runs after the superclass conversion on both paths, so title and URL come from the bundle
     * fields and enterDesc from the text parameters.
     */
    private void readEnterFields(SerializeBundle serializeBundle) {
        setTitle(serializeBundle.title);
        this.enterDesc = serializeBundle.getTextParams().getString("enter_desc");
        setUrl(serializeBundle.url);
    }

    /**
     * Copies more of the source than create does (grab time, source name, clickability and title),
     * and takes enterDesc from the list article's getTitle. It sets neither channel id nor
     * aggregated id.
     */
    public static GroupEndItem fromArticle(ItemListArticle itemListArticle) {
        GroupEndItem groupEndItem = new GroupEndItem();
        groupEndItem.setId("f" + itemListArticle.getId());
        groupEndItem.setOriginId(itemListArticle.getId());
        groupEndItem.setGrabTime(itemListArticle.getGrabTime());
        groupEndItem.setSourceName(itemListArticle.getSourceName());
        groupEndItem.setUrl(itemListArticle.getUrl());
        groupEndItem.setClickable(itemListArticle.getCardBean().clickable);
        groupEndItem.setTitle(itemListArticle.getCardBean().title);
        groupEndItem.enterDesc = itemListArticle.getTitle();
        groupEndItem.getCardBean().guangzhouArticle = itemListArticle.asBean().guangzhouArticle;
        return groupEndItem;
    }
}
