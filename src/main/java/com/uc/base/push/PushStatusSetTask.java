/*
 * Marks the probe as seen: sets the controller's alertShown, which keeps PushStatusResetTask from
 * storing false, and stores true under the status flag.
 */
package com.uc.base.push;

import com.uc.model.KeyValueStore;

final class PushStatusSetTask implements Runnable {
    final PushBannerView holder;

    PushStatusSetTask(PushBannerView probeView) {
        this.holder = probeView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.controller.alertShown = true;
        PushController pushController = this.holder.controller;
        KeyValueStore.setBoolean("45DCAB9F2D1CF9F55C784D7023DA7738", true);
    }
}
