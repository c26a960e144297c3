/*
 * Click handler that, when HumorousItemView.canVote allows the bound card to vote, marks it
 * supported, raises its support count by one and reports action 113 to the card's observer.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final HumorousItemView card;

    BackClickListener(HumorousItemView humorousItemView) {
        this.card = humorousItemView;
    }

    @Override
    public final void onClick(View view) {

        if (HumorousItemView.canVote(card)) {
            card.setSupported(true);
            card.setSupportCount(card.supportCount + 1);
            card.uiObserver.handleAction(113, null, null);
        }
    }
}
