/*
 * Forwards broadcasts with the action "action_local_share" to the controller's startShare, passing
 * the intent, 0 and null; other actions are ignored.
 */
package com.uc.infoflow.business.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareReceiver extends BroadcastReceiver {

    final ShareController controller;

    ShareReceiver(ShareController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The literal on the left keeps a null action from throwing.
        if ("action_local_share".equals(intent.getAction())) {
            controller.startShare(intent, 0, null);
        }
    }
}
