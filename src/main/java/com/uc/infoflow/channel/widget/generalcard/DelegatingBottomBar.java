/*
 * Bottom bar whose getParentView does not use its own hierarchy but returns whatever the owning
 * AbstractPicCard's getParentView returns.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.BottomBarView;

final class DelegatingBottomBar extends BottomBarView {
    final AbstractPicCard owner;

    DelegatingBottomBar(AbstractPicCard abstractPicCard, Context context) {
        super(context);
        this.owner = abstractPicCard;
    }

    @Override
    protected final ViewParent getParentView() {
        return owner.getParentView();
    }

}
