package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.view.View;

/**
 * Forwards any click on the centre hint image to the controller's observer as message 10006, with
 * null arguments and a null return holder.
 */
final class HintClickListener implements View.OnClickListener {
    final CenterHintController owner;

    HintClickListener(CenterHintController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        owner.observer.handleMessage(10006, null, null);
    }
}
