/*
 * Runs on the looper it is given. For message 1001 it takes the task from obj, converts its
 * current taskState through DownloadStatusUtils.convertState, and passes both to the dispatcher's
 * updateObserver; other message codes are ignored.
 */
package com.uc.infoflow.base.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ObserverHandler extends Handler {
    final DownloadDispatcher manager;

    ObserverHandler(DownloadDispatcher downloadDispatcher, Looper looper) {
        super(looper);
        this.manager = downloadDispatcher;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1001:
                DownloadTask downloadTask = (DownloadTask) message.obj;
                this.manager.updateObserver(DownloadStatusUtils.convertState(downloadTask.info.taskState), downloadTask);
                return;
            default:
                return;
        }
    }
}
