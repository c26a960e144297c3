/*
 * Title-and-bottom bar, built with the constant 1 passed to its base constructor, whose
 * getParentView returns the owning AbstractHorizontalCard's content container.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.TitleAndBottomBar;

final class DelegatingTitleBar extends TitleAndBottomBar {
    final AbstractHorizontalCard owner;

    DelegatingTitleBar(AbstractHorizontalCard abstractHorizontalCard, Context context) {
        super(context, 1);
        this.owner = abstractHorizontalCard;
    }

    @Override
    public final ViewParent getParentView() {
        return owner.getContentContainer();
    }
}
