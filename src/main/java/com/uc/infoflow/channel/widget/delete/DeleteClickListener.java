/*
 * Forwards a click to the owning SpecialHeadCard's cardClickListener, passing the card's delete
 * button rather than the clicked view, and does nothing while that listener is null.
 */
package com.uc.infoflow.channel.widget.delete;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final SpecialHeadCard headCard;

    DeleteClickListener(SpecialHeadCard specialHeadCard) {
        this.headCard = specialHeadCard;
    }

    @Override
    public final void onClick(View view) {
        if (this.headCard.cardClickListener != null) {
            this.headCard.cardClickListener.onClick(this.headCard.getDeleteButton());
        }
    }
}
