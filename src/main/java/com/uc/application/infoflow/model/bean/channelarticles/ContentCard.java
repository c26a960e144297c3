/*
 * Wraps an AlbumChannelItem as the head card of a special group, with cardType fixed to
 * CardType.SPECIAL_HEAD. copyTo pushes this head's fields into an ItemListArticle, and
 * createHeader works the other way, building a head from a list card. Both copy style, styleType
 * and dataType, so a head and its list keep the same look and kind.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
import com.uc.application.infoflow.model.util.CardType;

/**
 * The head card of a group of cards (a special): its title, link and an optional action picture.
 */
public class ContentCard extends BaseArticle {
    /**
     * copyTo hands only banner to the list card; actionInfo stays on this card.
     */
    public BannerInfo actionInfo;
    public BannerInfo banner;

    public ContentCard() {
        this(new AlbumChannelItem());
    }

    public ContentCard(AlbumChannelItem albumChannelItem) {
        super(albumChannelItem);
        this.cardType = CardType.SPECIAL_HEAD;
    }

    @Override
    public AlbumChannelItem getCardBean() {
        return (AlbumChannelItem) this.bean;
    }

    public final AlbumChannelItem getBaseInfo() {
        return getCardBean();
    }

    /**
     * Makes the list card of the group this card heads: its id, title, link, style, card type and
     * banner.
     */
    public final void copyTo(ItemListArticle itemListArticle) {
        // The list card gets this card's id and channel unchanged.
        itemListArticle.setId(getId());
        itemListArticle.setChannelId(getChannelId());
        itemListArticle.setTitle(getCardBean().title);
        itemListArticle.setUrl(getUrl());
        itemListArticle.setBanner(this.banner);
        itemListArticle.asBean().style = getCardBean().style;
        itemListArticle.asBean().styleType = getCardBean().styleType;
        itemListArticle.asBean().dataType = getCardBean().dataType;
        // recoId and grabTime are copied to the list here, but createHeader does not copy them
        // back from a list.
        itemListArticle.getCardBean().recoId = getCardBean().recoId;
        itemListArticle.getCardBean().grabTime = getCardBean().grabTime;
    }

    /**
     * The head of a list card: its title and link, in the list's group.
     */
    public static ContentCard createHeader(ItemListArticle itemListArticle) {
        ContentCard contentCard = new ContentCard();
        // The head's id is the list's id plus "_head", so list "42" gives "42_head" and the two do
        // not clash, while aggregatedId and originId keep the plain "42" to lead back to the list.
        contentCard.setId(itemListArticle.getId() + "_head");
        contentCard.setTitle(itemListArticle.getCardBean().title);
        contentCard.setUrl(itemListArticle.getUrl());
        contentCard.setChannelId(itemListArticle.getChannelId());
        contentCard.getCardBean().aggregatedId = itemListArticle.getId();
        contentCard.setOriginId(itemListArticle.getId());
        // The list's style, style type and card type go with its head, for the groupers (a video
        // list is a style-67 head with its videos) to make the list card.
        contentCard.getCardBean().style = itemListArticle.asBean().style;
        contentCard.getCardBean().styleType = itemListArticle.asBean().styleType;
        contentCard.getCardBean().dataType = itemListArticle.asBean().dataType;
        // groupStart marks this card as the first one of its group.
        contentCard.getCardBean().groupStart = true;
        return contentCard;
    }
}
