/*
 * Routes clicks by view id to the observer of the given FullscreenTopBar: id 31 sends message
 * 10023 and id 32 sends 10020, both with null params, and any other id is ignored.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
    final FullscreenTopBar topBar;

    ControlClickListener(FullscreenTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case 31:
                this.topBar.observer.handleMessage(10023, null, null);
                return;
            case 32:
                this.topBar.observer.handleMessage(10020, null, null);
                return;
            default:
                return;
        }
    }
}
