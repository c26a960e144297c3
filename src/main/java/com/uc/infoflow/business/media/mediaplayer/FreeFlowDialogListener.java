/*
 * Handles both buttons of the free-flow warning. ID_BUTTON_YES turns the window's flow check off
 * and resumes playback, and every other id pauses it. The kept ConfirmDialog plays no part:
 * buttonId alone decides.
 */
package com.uc.infoflow.business.media.mediaplayer;

import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;
import com.uc.framework.ui.widget.dialog.ConfirmDialog;

/**
 * The warning that the video is not covered by the free-flow plan (buttons: do not play,
 * continue). Continue plays it without asking again; do not play leaves it paused.
 */
final class FreeFlowDialogListener implements IDialogOnClickListener {
    final VideoPlayWindow controller;
    final ConfirmDialog dialog;

    FreeFlowDialogListener(VideoPlayWindow videoPlayWindow, ConfirmDialog confirmDialog) {
        this.controller = videoPlayWindow;
        this.dialog = confirmDialog;
    }

    @Override
    public final boolean onDialogClick(DialogWindow dialogWindow, int buttonId, Object data) {
        if (buttonId == DialogWindow.ID_BUTTON_YES) {
            // Turned off before resumePlayback runs, so the flag is already off when playback
            // resumes.
            this.controller.flowCheckEnabled = false;
            this.controller.resumePlayback();
        } else {
            // Any button other than yes pauses playback.
            this.controller.pausePlayback();
        }
        return false;
    }
}
