/*
 * Receives the connection to the download service for DownloadServiceProxy. On connect it stores
 * the service interface, then runs each queued runnable in order and empties the queue.
 */
package com.uc.base.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.List;

final class ServiceBinder implements ServiceConnection {
    final DownloadServiceProxy owner;

    ServiceBinder(DownloadServiceProxy downloadServiceProxy) {
        this.owner = downloadServiceProxy;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Set before the queue runs, so queued tasks such as BindRegisterTask find a service
        // instead of skipping.
        this.owner.downloadService = IDownloadService.Stub.asInterface(service);
        for (Runnable runnable : (List<Runnable>) this.owner.pendingTasks) {
            runnable.run();
        }
        this.owner.pendingTasks.clear();
    }

    /**
     * Leaves the proxy's fields untouched.
     */
    public final void onServiceDisconnected(ComponentName name) {
    }
}
