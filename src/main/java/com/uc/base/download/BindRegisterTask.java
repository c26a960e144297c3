/*
 * Registers one client for a group id with the remote download service, as a Runnable that can run
 * later; if the proxy holds no service yet, it does nothing.
 */
package com.uc.base.download;

import android.os.RemoteException;

final class BindRegisterTask implements Runnable {
    final int group;
    final IDownloadClient.Stub client;
    final DownloadServiceProxy owner;

    BindRegisterTask(DownloadServiceProxy downloadServiceProxy, int nGroupId, IDownloadClient.Stub listener) {
        this.owner = downloadServiceProxy;
        this.group = nGroupId;
        this.client = listener;
    }

    public final void run() {
        if (this.owner.downloadService != null) {
            try {
                this.owner.downloadService.registerInterestGroup(this.group, this.client);
            } catch (RemoteException e) {
                // A failed remote call is only logged and not retried.
                DownloadServiceProxy.logException(e);
            }
        }
    }
}
