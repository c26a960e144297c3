/*
 * A BottomBarView whose getParentView returns the content container of the ThreeImageContentView
 * it was built with, fetching it anew on each call.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.BottomBarView;

//三图Bar View
final class ThreeImageBottomBar extends BottomBarView {
    final ThreeImageContentView card;

    ThreeImageBottomBar(ThreeImageContentView contentView, Context context) {
        super(context);
        card = contentView;
    }

    @Override
    protected final ViewParent getParentView() {
        return card.getContentContainer();
    }
}
