package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.BottomBar;

final class ItemBottomBar extends BottomBar {
    /**
     * The card itself serves as this bar's content container.
     */
    final ItemCard itemCard;

    ItemBottomBar(ItemCard card, Context context) {
        super(context);
        itemCard = card;
    }

    @Override
    protected final ViewParent getContentContainer() {
        return itemCard;
    }
}
