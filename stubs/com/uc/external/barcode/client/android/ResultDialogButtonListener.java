// Stand-in for the barcode client: a button of the scan-result dialog closes it and scanning goes on.
package com.uc.external.barcode.client.android;

import com.uc.framework.ui.widget.dialog.DialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;

final class ResultDialogButtonListener implements IDialogOnClickListener {
    private final CaptureController controller;

    ResultDialogButtonListener(CaptureController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDialogClick(DialogWindow dialog, int buttonId, Object data) {
        controller.lastResult = null;
        controller.setResultVisibility(android.view.View.GONE);
        if (controller.captureHandler != null) {
            controller.captureHandler.restartPreviewAndDecode();
        }
        return false;
    }
}
