/*
 * Creates a card made on the client with cardType CardType.EMPTY; isRemovable always returns
 * false, so the card reports itself as one that cannot be removed.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

/**
 * A card the client puts into a channel itself, with nothing from the server: the placeholder
 * (empty card) after a list read from the local store.
 */
public final class LocalCardArticle extends ChannelArticle {
    public LocalCardArticle() {
        this.cardType = CardType.EMPTY;
    }

    @Override
    public final boolean isRemovable() {
        return false;
    }
}
