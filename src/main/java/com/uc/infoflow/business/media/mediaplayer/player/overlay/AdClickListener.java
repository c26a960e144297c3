/*
 * Click handler for the ad layer's share button: each click sends message 10054 to the owner's
 * observer with no arguments.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
    final AdDetailLayer mOwner;

    AdClickListener(AdDetailLayer owner) {
        this.mOwner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.mOwner.observer.handleMessage(10054, null, null);
    }
}
