/*
 * A bottom bar view created for a SingleImageCard that reports no parent view: getParentView
 * returns null whatever the owner is.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.channel.widget.base.BottomBarView;

final class PlaceholderCardView extends BottomBarView {
    final SingleImageCard owner;

    PlaceholderCardView(SingleImageCard singleimagecard, Context context) {
        super(context);
        owner = singleimagecard;
    }

    @Override
    protected final ViewParent getParentView() {
        return null;
    }
}
