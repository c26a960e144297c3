/*
 * On cancel, calls reportDislikeDialog with false, zero reasons and the handler's source type,
 * then reports an unconfirmed dismissal to the listener when one is set.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.content.DialogInterface;

import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DialogDislikeHandler handler;

    DialogCancelListener(DialogDislikeHandler dialogDislikeHandler) {
        this.handler = dialogDislikeHandler;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportDislikeDialog(false, 0, this.handler.sourceType);
        if (this.handler.listener != null) {
            this.handler.listener.onDismiss(false);
        }
    }
}
