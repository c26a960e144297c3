/*
 * A HorizontalCard whose isReversed hook always returns true, marking this variant as the reversed
 * one.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;

public final class ReversedHorizontalCard extends HorizontalCard {
    public ReversedHorizontalCard(Context context) {
        super(context);
    }

    @Override
    protected final boolean isReversed() {
        return true;
    }
}
