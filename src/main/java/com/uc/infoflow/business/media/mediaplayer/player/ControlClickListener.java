/*
 * Forwards every click on its control to the panel's observer as message 10016, with no parameters
 * or extra data.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
    final PlayerPanel panel;

    ControlClickListener(PlayerPanel playerPanel) {
        this.panel = playerPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.panel.observer.handleMessage(10016, null, null);
    }
}
