/*
 * Runnable that, when run, broadcasts the given Bundle as a JS_BRIDGE_EVENT notification through
 * the shared NotificationCenter.
 */
package com.uc.infoflow.base.jsinject;

import android.os.Bundle;

import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;

final class NotifyTask implements Runnable {
    final ResultQueue resultQueue;
    final Bundle bundle;

    // resultQueue not use here now
    NotifyTask(ResultQueue resultQueue, Bundle bundle) {
        this.resultQueue = resultQueue;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        Notification2 note =
                new Notification2(NotificationIds.JS_BRIDGE_EVENT, bundle);
        // The bundle is passed on unchanged, so listeners see whatever keys its creator put in it.
        NotificationCenter.getInstance().notify(note);
    }
}
