/*
 * Click handler that passes its owning item view to the static
 * ImmersionItemView.openWeMediaHomepage.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

/**
 * Click on the author's avatar or name: stops playback and opens the author's we-media homepage.
 */
final class WeMediaClickListener implements View.OnClickListener {
    final ImmersionItemView owner;

    WeMediaClickListener(ImmersionItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view v is ignored; only owner is passed on.
        ImmersionItemView.openWeMediaHomepage(owner);
    }
}
