/*
 * Clicks on the micro player's close button send message 10027, with null arguments and a null
 * return holder, to the MicroPlayerControls observer.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final MicroPlayerControls owner;

    CloseClickListener(MicroPlayerControls controls) {
        owner = controls;
    }

    @Override
    public final void onClick(View v) {
        owner.observer.handleMessage(10027, null, null);
    }
}
