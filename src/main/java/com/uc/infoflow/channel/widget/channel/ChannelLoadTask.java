/*
 * Reads a channel's last update time from the article and video channel models and keeps the later
 * one. It then posts that time, together with this task, to the UI thread in a
 * ChannelTimeRunnable.
 */
package com.uc.infoflow.channel.widget.channel;

import com.uc.application.infoflow.model.channelmodel.VideoChannelModel;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.util.base.thread.ThreadManager;

final class ChannelLoadTask implements Runnable
{
	final InfoFlowChannelPanel holder;
    final long channelId;
    
    ChannelLoadTask(InfoFlowChannelPanel panel, long id)
    {
        holder = panel;
        channelId = id;
    }
    
    @Override
    public final void run()
    {
        // Example: times 1000 and 0 give 1000, so a channel known to only one model still gets
        // that model's time.
        long timestamp = Math.max(ChannelModel.getInstance().getLastUpdateTime(channelId), VideoChannelModel.getInstance().getLastUpdateTime(channelId));
        ThreadManager.post(ThreadManager.THREAD_UI, new ChannelTimeRunnable(this, timestamp));
    }
}
