/*
 * Click handler that, when HumorousItemView.canVote allows the bound card to vote, marks it
 * unsupported, raises its unsupport count by one and reports action 114 to the card's observer.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final HumorousItemView card;

    ForwardClickListener(HumorousItemView humorousItemView) {
        this.card = humorousItemView;
    }

    @Override
    public final void onClick(View view) {

        if (HumorousItemView.canVote(card)) {
            card.setUnsupported(true);
            card.setUnsupportCount(card.unsupportCount + 1);
            card.uiObserver.handleAction(114, null, null);
        }
    }
}
