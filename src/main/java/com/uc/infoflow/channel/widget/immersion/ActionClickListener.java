package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ImmersionLayout container;

    ActionClickListener(ImmersionLayout container) {
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // The observer hears of the click before the tip is hidden.
        this.container.observer.handleAction(396, null, null);
        this.container.hideNextTip();
    }
}
