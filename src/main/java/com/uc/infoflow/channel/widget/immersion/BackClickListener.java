/*
 * Turns a click into action 402 with no params, sent straight to the layout's observer rather than
 * through the layout itself.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ImmersionLayout owner;

    BackClickListener(ImmersionLayout container) {
        owner = container;
    }

    @Override
    public final void onClick(View view) {
        owner.observer.handleAction(402, null, null);
    }
}
