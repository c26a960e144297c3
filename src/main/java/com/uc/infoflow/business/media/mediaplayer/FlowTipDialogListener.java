/*
 * Handles clicks on the flow-tip dialog. Only the button with id ID_BUTTON_NO sets PlayPolicy's
 * force-play flag, attaches the player to the list and starts playback; any other button leaves
 * everything as it was.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;
import com.uc.infoflow.business.media.myvideo.playcontrol.PlayPolicy;

/**
 * The "not on Wi-Fi" confirm dialog (PlayPolicy's: continue to play, do not play). Continue
 * allows mobile-network play from now on and starts the play that asked; do not play starts none.
 */
final class FlowTipDialogListener implements IDialogOnClickListener {
    final VideoPlayWindow controller;

    FlowTipDialogListener(VideoPlayWindow videoPlayWindow) {
        this.controller = videoPlayWindow;
    }

    @Override
    public final boolean onDialogClick(DialogWindow dialogWindow, int buttonId, Object data) {
        if (buttonId == DialogWindow.ID_BUTTON_NO) {
            // Set before playback starts, so the play begun below already sees mobile-network play
            // allowed.
            PlayPolicy.setForcePlay(true);
            // The play that asked gave its card no player and started nothing: both happen now.
            this.controller.attachToList(-1);
            // Runs after attachToList, so the card holds the player before playback begins.
            this.controller.startPlayback();
        }
        return false;
    }
}
