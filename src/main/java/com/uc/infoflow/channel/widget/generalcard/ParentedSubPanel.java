/*
 * Ties a BottomBarView to a SimpleCardWithDownload: getParentView always returns the card passed
 * to the constructor, not whatever view holds the bar in the layout.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.BottomBarView;

final class ParentedSubPanel extends BottomBarView {
    final SimpleCardWithDownload card;

    ParentedSubPanel(SimpleCardWithDownload simpleCardWithDownload, Context context) {
        super(context);
        this.card = simpleCardWithDownload;
    }

    @Override
    protected final ViewParent getParentView() {
        return this.card;
    }
}
