/*
 * Passes every dialog dismissal to the listener, if set, with confirmed equal to whether action
 * 101 arrived since the dialog was last shown.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DialogDislikeHandler handler;

    DialogDismissListener(DialogDislikeHandler dialogDislikeHandler) {
        this.handler = dialogDislikeHandler;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.handler.listener != null) {
            this.handler.listener.onDismiss(this.handler.itemChosen);
        }
    }
}
