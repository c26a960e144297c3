/*
 * The card marking the end of a refresh has cardType CardType.REFRESH_HINT, and its isRemovable
 * always returns false.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import com.uc.application.infoflow.model.util.CardType;

/**
 * The line that marks where the cards of the last refresh end.
 */
public final class RefreshHintItem extends ChannelArticle {
    public RefreshHintItem() {
        this.cardType = CardType.REFRESH_HINT;
    }

    @Override
    public final boolean isRemovable() {
        return false;
    }
}
