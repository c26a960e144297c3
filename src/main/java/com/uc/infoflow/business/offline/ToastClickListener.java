/*
 * Reacts to clicks on the offline top/bottom toast. Types 1001 and 1004 post a stat flush message
 * to the controller's handler and dismiss the toast; all other types are ignored.
 */
package com.uc.infoflow.business.offline;

import android.os.Message;

import com.uc.framework.MsgId;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.framework.ui.widget.toast.TopBottomToast;

final class ToastClickListener implements TopBottomToast.TopBottomToastCallback {
    final OfflineController controller;

    ToastClickListener(OfflineController offlineController) {
        this.controller = offlineController;
    }

    @Override
    public final void onClick(int type) {
        switch (type) {
            case 1001:
            case 1004:
                Message msg = Message.obtain();
                msg.what = MsgId.InfoFlow_ReservedId_STAT_FLUSH_EVENT;
                msg.arg1 = 3;
                // Posted with zero delay through the handler, so the flush runs later on the
                // handler's thread, not inside this click callback.
                this.controller.handler.postMessage(msg, 0L);
                ToastManager.getInstance().dismiss();
                return;
            default:
                return;
        }
    }
}
