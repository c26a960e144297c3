package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.view.View;

/**
 * Sends message 10033, with null arguments and a null return holder, to the PlayListPanel's
 * observer whenever the attached view is clicked.
 */
final class PauseClickListener implements View.OnClickListener {
    final PlayListPanel owner;

    PauseClickListener(PlayListPanel panel) {
        owner = panel;
    }

    @Override
    public final void onClick(View v) {
        owner.observer.handleMessage(10033, null, null);
    }
}
