/*
 * A BottomBarView whose getParentView returns the CardFooterLayout given at construction.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.BottomBarView;

final class ItemBottomBar extends BottomBarView {
    final CardFooterLayout itemCard;

    ItemBottomBar(CardFooterLayout card, Context context) {
        super(context);
        itemCard = card;
    }

    @Override
    protected final ViewParent getParentView() {
        return itemCard;
    }
}
