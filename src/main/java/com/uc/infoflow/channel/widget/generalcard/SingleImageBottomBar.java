package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.BottomBarView;

final class SingleImageBottomBar extends BottomBarView {
    /**
     * The title view that owns this bar; its parent view is returned as the bar's container.
     */
    final AbstractTitleCardView owner;

    SingleImageBottomBar(AbstractTitleCardView card, Context context, boolean darkModeEnable) {
        // darkModeEnable is ignored; the base constructor is always given true.
        super(context, true);
        owner = card;
    }

    @Override
    protected final ViewParent getParentView() {
        return owner.getParentView();
    }
}
