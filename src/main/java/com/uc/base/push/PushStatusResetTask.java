/*
 * Runs after the 5 s probe delay and stores false under the status flag unless the controller's
 * alertShown was set in the meantime.
 */
package com.uc.base.push;

import com.uc.model.KeyValueStore;

final class PushStatusResetTask implements Runnable {
    final PushController controller;

    PushStatusResetTask(PushController pushController) {
        this.controller = pushController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!this.controller.alertShown.booleanValue()) {
            KeyValueStore.setBoolean("45DCAB9F2D1CF9F55C784D7023DA7738", false);
        }
    }
}
