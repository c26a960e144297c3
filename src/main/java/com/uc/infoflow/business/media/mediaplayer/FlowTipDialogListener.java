package com.uc.infoflow.business.media.mediaplayer;

import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;
import com.uc.infoflow.business.media.mediaplayer.player.MediaPlayerCore;
import com.uc.infoflow.business.media.myvideo.playcontrol.PlayPolicy;

/**
 * The "not on Wi-Fi" confirm dialog (PlayPolicy's: continue to play, do not play). Continue
 * allows mobile-network play from now on and goes on with the video; do not play keeps it paused.
 */
final class FlowTipDialogListener implements IDialogOnClickListener {
    final VideoPlayWindow controller;

    FlowTipDialogListener(VideoPlayWindow videoPlayWindow) {
        this.controller = videoPlayWindow;
    }

    @Override
    public final boolean onDialogClick(DialogWindow dialogWindow, int buttonId, Object data) {
        if (buttonId == DialogWindow.ID_BUTTON_NO) {
            PlayPolicy.setForcePlay(true);
            if (MediaPlayerCore.isPrepared()) {
                this.controller.resumePlayback();
            } else {
                this.controller.startPlayback();
            }
        }
        return false;
    }
}
