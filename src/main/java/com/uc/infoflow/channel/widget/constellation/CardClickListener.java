/*
 * Handles a tap by putting the card article's more-url into a pooled Params and passing it to the
 * card's handleAction as action 237; a card with no article ignores the tap.
 */
package com.uc.infoflow.channel.widget.constellation;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Tap on the card's "more" link: opens the bundle's more-url as action 237 (open url).
 */
final class CardClickListener implements View.OnClickListener {
    final ConstellationCard card;

    CardClickListener(ConstellationCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        if (card.article != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.URL, card.article.getMoreUrl());
            card.handleAction(237, params, null);
            // Recycled right after the call, so handleAction must not keep params.
            params.recycle();
        }
    }
}
