/*
 * Removes a client from one group's observer list; nothing happens if the group never had a list.
 */
package com.uc.base.download;

import android.os.RemoteCallbackList;

final class UnregisterInterestTask implements Runnable {
    final int group;
    final IDownloadClient client;
    final DownloadServiceStub service;

    UnregisterInterestTask(DownloadServiceStub downloadServiceStub, int group, IDownloadClient client) {
        this.service = downloadServiceStub;
        this.group = group;
        this.client = client;
    }

    public final void run() {
        RemoteCallbackList<IDownloadClient> observerList = (RemoteCallbackList) this.service.manager.observersByGroup.get(this.group);
        if (observerList != null) {
            // The group's list stays in the map even when this leaves it empty.
            observerList.unregister(this.client);
        }
    }
}
