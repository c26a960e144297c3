/*
 * Passes a click on a deletable title card's delete button to the card's clickListener, handing it
 * the card's delete button as the clicked view. Nothing happens while clickListener is null.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
    final DeletableTitleCard card;

    CardClickListener(DeletableTitleCard deletableTitleCard) {
        this.card = deletableTitleCard;
    }

    @Override
    public final void onClick(View v) {
        if (this.card.clickListener != null) {
            this.card.clickListener.onClick(this.card.getDeleteButton());
        }
    }
}
