/*
 * A Runnable that carries one model and one list of groups. When run, it snapshots the model's
 * observer list and calls onDoodleStyleAdded with that list on each observer that can still be
 * reached.
 */
package com.uc.infoflow.business.share.doodle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Hands newly added groups to the model's observers on the main thread.
 */
final class NotifyStylesTask implements Runnable {
    final ShareDoodleModel model;
    final ArrayList groups;

    NotifyStylesTask(ShareDoodleModel model, ArrayList groups) {
        this.model = model;
        this.groups = groups;
    }

    @Override
    public final void run() {
        ArrayList observers;
        // The list is copied under its own lock, so the callbacks run without holding it and may
        // add or remove observers safely.
        synchronized (this.model.observers) {
            observers = new ArrayList(this.model.observers);
        }
        for (Object ref : observers) {
            ShareDoodleModel.IDoodleStyleObserver observer = (ShareDoodleModel.IDoodleStyleObserver) ((WeakReference) ref).get();
            if (observer != null) {
                // Every observer gets the same list object, so one that changes the list changes
                // what the later observers see.
                observer.onDoodleStyleAdded(this.groups);
            }
        }
    }
}
