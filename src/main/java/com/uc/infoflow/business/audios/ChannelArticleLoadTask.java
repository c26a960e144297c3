/*
 * Splits one check across two threads: the channel's last update time is read where this runnable
 * runs, and the comparison and any refresh happen in a task posted to the UI thread.
 */
package com.uc.infoflow.business.audios;

import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.util.base.thread.ThreadManager;

/**
 * Reads when the channel was last refreshed (off the UI thread), then has the window refresh it
 * if that is longer ago than the audio update interval.
 */
final class ChannelArticleLoadTask implements Runnable {
    final AudioChannelWindow window;
    final long channelId;

    ChannelArticleLoadTask(AudioChannelWindow window, long channelId) {
        this.window = window;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        // Read here, off the UI thread; the local is final so the posted runnable can capture it.
        final long lastUpdateTime = ChannelModel.getInstance().getLastUpdateTime(this.channelId);
        ThreadManager.post(ThreadManager.THREAD_UI, new Runnable() {
            @Override
            public void run() {
                AudioChannelWindow.checkChannelUpdate(ChannelArticleLoadTask.this.window, lastUpdateTime);
            }
        });
    }
}
