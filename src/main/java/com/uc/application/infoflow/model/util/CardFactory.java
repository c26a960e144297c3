/*
 * Maps feed items to card types through one shared instance. The constructor fills typeMap once
 * with the identity mapping 0 to getTypeCount()-1, which toCardType reads. process, which both
 * convert and createCard call, does not consult typeMap: it fills in and range-checks the item's
 * own cardType, changing the item in place.
 */
package com.uc.application.infoflow.model.util;

import android.util.SparseIntArray;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

/**
 * Gives each feed item the card that shows it. The server's "style_type" of an item is looked up
 * in typeMap (style type to CardType); the style types are numbered like the card types.
 */
public final class CardFactory {
    /**
     * Built when the class loads, so typeMap is already filled when getInstance first returns it.
     */
    private static final CardFactory INSTANCE = new CardFactory();

    /**
     * Server style type to card type.
     */
    public final SparseIntArray typeMap = new SparseIntArray();

    private CardFactory() {
        for (int i = 0; i < CardType.getTypeCount(); i++) {
            this.typeMap.put(i, i);
        }
    }

    public static CardFactory getInstance() {
        return INSTANCE;
    }

    /**
     * -1 for a style type no card shows.
     */
    public final int toCardType(int styleType) {
        // A style type with no entry gets the default: with 20 card types, 25 gives -1.
        return this.typeMap.get(styleType, -1);
    }

    /**
     * Sets the item's card type when it has none yet and hands the item back as its card; null
     * when no card can show it.
     */
    public final ChannelArticle process(ChannelArticle channelArticle, boolean grouped) {
        if (channelArticle == null) {
            return null;
        }
        if (channelArticle.cardType < 0) {
            // Only an unset cardType is taken from getDataType. The value stays on the item even
            // when the check below rejects it, so a later call skips this step.
            channelArticle.cardType = channelArticle.getDataType();
        }
        if (channelArticle.cardType < 0 || channelArticle.cardType >= CardType.getTypeCount()) {
            return null;
        }
        return channelArticle;
    }

    public final ChannelArticle convert(ChannelArticle channelArticle, boolean grouped) {
        return process(channelArticle, grouped);
    }

    public final ChannelArticle createCard(ChannelArticle channelArticle, boolean grouped) {
        return process(channelArticle, grouped);
    }
}
