/*
 * Handles the outcome of an interest upload for the user role controller. On success, and only
 * while the controller still has an interest panel, it closes the window, sends two dispatcher
 * messages (the second carrying 100L) and opens the interest channel. On failure it closes the
 * window and shows a toast.
 */
package com.uc.infoflow.business.userrole;

import android.os.Message;

import com.uc.framework.MsgIds;
import com.uc.infoflow.channel.controller.InterestCardManager;

final class UploadResultListener implements InterestCardManager.UploadListener {
    final UserRoleController controller;

    UploadResultListener(UserRoleController controller) {
        this.controller = controller;
    }

    @Override
    public final void onUploadSuccess() {
        if (controller.interestPanel != null) {
            controller.onWindowExitEvent(true);
            controller.dispatcher.sendEmptyMessageDelayed(MsgIds.reservedId432, 0);
            Message message = Message.obtain();
            message.what = MsgIds.reservedId433;
            message.obj = 100L;
            controller.dispatcher.sendMessageDelayed(message, 0);
            UserRoleController.openInterestChannel(controller);
        }
    }

    @Override
    public final void onUploadFailed() {
        controller.onWindowExitEvent(true);
        UserRoleController.showUploadFailToast();
    }
}
