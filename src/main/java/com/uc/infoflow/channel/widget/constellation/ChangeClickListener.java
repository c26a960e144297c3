/*
 * Forwards clicks on the card's change button to the card's handleAction with action code 236 and
 * no further arguments.
 */
package com.uc.infoflow.channel.widget.constellation;

import android.view.View;

final class ChangeClickListener implements View.OnClickListener {
    final ConstellationCard card;

    ChangeClickListener(ConstellationCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        card.handleAction(236, null, null);
    }
}
