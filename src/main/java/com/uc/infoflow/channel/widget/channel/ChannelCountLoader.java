/*
 * Finds how many items one channel has and hands the number to the UI thread: run checks whether
 * channelId is a child of the presenter's current channel, reads the matching model's count, then
 * posts a ChannelCountUpdateTask with it.
 */
package com.uc.infoflow.channel.widget.channel;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.channelmodel.VideoChannelModel;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.util.base.thread.ThreadManager;

import java.util.Iterator;

final class ChannelCountLoader implements Runnable {
    final ChannelPresenter presenter;
    final long channelId;

    ChannelCountLoader(ChannelPresenter channelPresenter, long channelId) {
        presenter = channelPresenter;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        ChannelItem currentChannel = ChannelPresenter.findCurrentChannelItem(presenter);
        // Whether the channel is a child of the current channel
        boolean isChild = false;
        if (currentChannel != null) {
            // A channel equal to the current one, or a null or empty child list, leaves isChild
            // false.
            if (channelId != currentChannel.id && currentChannel.children != null && !currentChannel.children.isEmpty()) {
                Iterator it = currentChannel.children.iterator();
                while (it.hasNext()) {
                    if (((ChannelItem) it.next()).id == channelId) {
                        isChild = true;
                        break;
                    }
                }
            }
        }
        // Children use the count kept under their parent; other channels take the larger of both
        // models' counts, e.g. 3 and 7 give 7. isChild can only be true when currentChannel is
        // non-null.
        long count = isChild ? VideoChannelModel.getInstance().getCountWithParent(currentChannel.id, channelId)
                : Math.max(ChannelModel.getInstance().getCount(channelId), VideoChannelModel.getInstance().getCount(channelId));
        ThreadManager.post(ThreadManager.THREAD_UI, new ChannelCountUpdateTask(this, count));
    }
}
