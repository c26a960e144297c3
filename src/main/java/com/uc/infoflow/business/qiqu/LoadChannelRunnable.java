/*
 * Reads a channel's time from ChannelModel on whichever thread runs this, then posts a
 * LoadChannelTask carrying that time to the UI thread, where the task runs.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.util.base.thread.ThreadManager;

final class LoadChannelRunnable implements Runnable {
    final QiquChannelPanel panel;
    final long channelId;

    LoadChannelRunnable(QiquChannelPanel panel, long channelId) {
        this.panel = panel;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        long channelTime = ChannelModel.getInstance().getChannelTime(this.channelId);
        ThreadManager.post(ThreadManager.THREAD_UI, new LoadChannelTask(this, channelTime));
    }
}
