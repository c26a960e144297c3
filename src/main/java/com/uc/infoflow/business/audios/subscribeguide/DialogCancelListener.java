/*
 * Reports a lead statistic with value 2 when the guide dialog is cancelled; SubscribeGuideDialog
 * registers it, while its button paths call dismiss and report 0 or 1 instead.
 */
package com.uc.infoflow.business.audios.subscribeguide;

import android.content.DialogInterface;

import com.uc.infoflow.business.audios.stats.AudioStats;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final SubscribeGuideDialog owner;

    DialogCancelListener(SubscribeGuideDialog subscribeGuideDialog) {
        owner = subscribeGuideDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AudioStats.getInstance();
        AudioStats.reportLead(2);
    }
}
