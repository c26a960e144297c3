/*
 * Sent by the card header's action view in WeMediaCard; forwards that view to the card's
 * reportVisibleRect.
 */
package com.uc.infoflow.channel.widget.card2;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
    final WeMediaCard card;

    CardClickListener(WeMediaCard weMediaCard) {
        this.card = weMediaCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.card.reportVisibleRect(view);
    }
}
