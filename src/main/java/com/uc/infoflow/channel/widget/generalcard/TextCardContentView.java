/*
 * A title content view for a TextCard that reports its owning card as its parent view, returning
 * the card passed in at construction.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.ViewParent;

final class TextCardContentView extends AbstractTitleCardView {
    final TextCard owner;

    TextCardContentView(TextCard textcard, Context context) {
        super(context);
        owner = textcard;
    }

    @Override
    protected final ViewParent getParentView() {
        return owner;
    }
}
