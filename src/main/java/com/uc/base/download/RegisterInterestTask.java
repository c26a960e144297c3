/*
 * Adds a client to the observer list of one group in DownloadManager's map, creating the list on
 * the group's first registration.
 */
package com.uc.base.download;

import android.os.RemoteCallbackList;

final class RegisterInterestTask implements Runnable {
    final int group;
    final IDownloadClient client;
    final DownloadServiceStub service;

    RegisterInterestTask(DownloadServiceStub downloadServiceStub, int group, IDownloadClient client) {
        this.service = downloadServiceStub;
        this.group = group;
        this.client = client;
    }

    public final void run() {
        RemoteCallbackList<IDownloadClient> observerList = (RemoteCallbackList) this.service.manager.observersByGroup.get(this.group);
        if (observerList == null) {
            observerList = new RemoteCallbackList();
        }
        // RemoteCallbackList links to the client binder's death, so a client whose process dies
        // drops out on its own.
        observerList.register(this.client);
        // The put is needed only for a new list; for an existing one it stores the same object
        // again.
        this.service.manager.observersByGroup.put(this.group, observerList);
    }
}
