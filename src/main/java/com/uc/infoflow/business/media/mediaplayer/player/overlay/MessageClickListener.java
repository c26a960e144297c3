/*
 * Click handler that sends message 10045, with no arguments, to the owning MicroPlayerControls'
 * observer on every click.
 */
package com.uc.infoflow.business.media.mediaplayer.player.overlay;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {
    final MicroPlayerControls mOwner;

    MessageClickListener(MicroPlayerControls owner) {
        this.mOwner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.mOwner.observer.handleMessage(10045, null, null);
    }
}
