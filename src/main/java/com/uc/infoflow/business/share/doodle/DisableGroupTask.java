/*
 * A Runnable that carries one model and one group. When run, it snapshots the model's observer
 * list and calls onDoodleStyleDisabled with that group on each observer that can still be reached.
 */
package com.uc.infoflow.business.share.doodle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Tells the model's observers, on the main thread, that a group was disabled.
 */
final class DisableGroupTask implements Runnable {
    final ShareDoodleModel model;
    final DoodleGroup group;

    DisableGroupTask(ShareDoodleModel model, DoodleGroup group) {
        this.model = model;
        this.group = group;
    }

    @Override
    public final void run() {
        ArrayList observers;
        // The list is copied under its own lock so that adding or removing observers during the
        // callbacks cannot disturb the loop. The lock is not held while the observers run.
        synchronized (this.model.observers) {
            observers = new ArrayList(this.model.observers);
        }
        for (Object ref : observers) {
            // Entries are weak references. One whose observer has been collected gives null and is
            // skipped.
            ShareDoodleModel.IDoodleStyleObserver observer = (ShareDoodleModel.IDoodleStyleObserver) ((WeakReference) ref).get();
            if (observer != null) {
                observer.onDoodleStyleDisabled(this.group);
            }
        }
    }
}
