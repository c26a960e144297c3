package com.uc.infoflow.channel.widget.sportlive;

import android.view.View;

/**
 * An empty handler. Setting it makes the divider clickable, so the divider absorbs taps on itself.
 */
final class NoOpClickListener implements View.OnClickListener {
    final SportLiveMatchView owner;

    NoOpClickListener(SportLiveMatchView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {}
}
