package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.BottomBarView;

//三图Bar View
final class ThreeImageBottomBar extends BottomBarView {
    /**
     * The owning card, used to resolve the content container.
     */
    final ThreeImageCard2 card;

    ThreeImageBottomBar(ThreeImageCard2 threeImageCard2, Context context) {
        super(context);
        card = threeImageCard2;
    }

    @Override
    protected final ViewParent getParentView() {
        return card.getContentContainer();
    }
}
