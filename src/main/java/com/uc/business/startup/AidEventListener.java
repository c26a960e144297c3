/*
 * Receives asynchronous aid events. On event 1001 it stores the aid in the shared one-element
 * array and posts AidSaveTask to the UI thread, which reads that same slot; other events are
 * ignored.
 */
package com.uc.business.startup;

import com.uc.util.base.thread.ThreadManager;
import com.ut.device.AidCallback;

final class AidEventListener implements AidCallback {
    final AidInitTask owner;
    final String[] aidHolder;

    AidEventListener(AidInitTask aidInitTask, String[] holder) {
        this.owner = aidInitTask;
        this.aidHolder = holder;
    }

    public final void onAidEventChanged(int event, String aid) {
        if (event == 1001) {
            this.aidHolder[0] = aid;
            ThreadManager.post(ThreadManager.THREAD_UI, new AidSaveTask(this));
        }
    }
}
