// Stand-in for the barcode client: the scan-result dialog's button bar; any button goes on scanning.
package com.uc.external.barcode.client.android;

import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;

final class ResultDialogCallback implements IDialogOnClickListener {
    private final CaptureController controller;

    ResultDialogCallback(CaptureController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDialogClick(DialogWindow dialog, int buttonId, Object data) {
        if (controller.captureHandler != null) {
            controller.captureHandler.restartPreviewAndDecode();
        }
        return false;
    }
}
