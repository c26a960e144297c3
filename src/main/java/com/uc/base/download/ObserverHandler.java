/*
 * Runs on the looper it is given and fans a task's status out to every client registered for the
 * task's group. Messages 1001, 1002 and 1003 take the same path. The DownloadTask in msg.obj is
 * looked up by its group id in DownloadManager's map, and each client in that group's
 * RemoteCallbackList gets updateObserver with the task's status and info.
 */
package com.uc.base.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.uc.infoflow.base.download.DownloadTask;

final class ObserverHandler extends Handler {
    final DownloadManager manager;

    ObserverHandler(DownloadManager downloadManager, Looper looper) {
        super(looper);
        this.manager = downloadManager;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
            case 1002:
            case 1003:
                DownloadTask task = (DownloadTask) msg.obj;
                if (task != null) {
                    byte status = task.info.status;
                    // The int group id is boxed to Integer for the lookup, the same way
                    // RegisterInterestTask stores it.
                    RemoteCallbackList<IDownloadClient> observerList = (RemoteCallbackList) this.manager.observersByGroup.get(task.info.groupId);
                    if (observerList != null) {
                        // beginBroadcast takes a snapshot of the list and must be paired with
                        // finishBroadcast; the loop then counts down from N-1 to 0.
                        int N = observerList.beginBroadcast();
                        while (N > 0) {
                            N--;
                            try {
                                ((IDownloadClient) observerList.getBroadcastItem(N)).updateObserver(status, task.info);
                            } catch (RemoteException e) {
                                e.getMessage();
                            }
                        }
                        observerList.finishBroadcast();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
