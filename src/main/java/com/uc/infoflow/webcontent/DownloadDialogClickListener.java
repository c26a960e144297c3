/*
 * Click handler for the download confirm dialog: only the positive button queues the URL with
 * InfoFlowDownloader.
 */
package com.uc.infoflow.webcontent;

import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;

final class DownloadDialogClickListener implements IDialogOnClickListener {
    final String url;
    final DownloadStartListener listener;

    DownloadDialogClickListener(DownloadStartListener listener2, String url2) {
        listener = listener2;
        url = url2;
    }

    @Override
    public final boolean onDialogClick(DialogWindow dialogWindow, int buttonId, Object obj) {
        if (buttonId == BaseDialog.BUTTON_POSITIVE) {
            InfoFlowDownloader.getInstance().enqueueDownload(url, true, "");
        }
        // Returns false for every button, whether or not a download was queued.
        return false;
    }
}
