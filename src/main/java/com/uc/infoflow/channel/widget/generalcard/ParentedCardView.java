/*
 * A three-image content view that reports its owning ThreeImageCard as its content container,
 * regardless of where the view itself is attached.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

final class ParentedCardView extends ThreeImageContentView {
    final ThreeImageCard owner;

    ParentedCardView(ThreeImageCard threeimagecard, Context context) {
        super(context);
        owner = threeimagecard;
    }

    @Override
    protected final ViewParent getContentContainer() {
        return owner;
    }
}
