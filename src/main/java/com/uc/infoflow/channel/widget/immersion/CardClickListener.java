/*
 * Sends every click on a card to the container's loadMoreIfIdle, whichever view was clicked.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
    final ImmersionContainer container;

    CardClickListener(ImmersionContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        this.container.loadMoreIfIdle();
    }
}
