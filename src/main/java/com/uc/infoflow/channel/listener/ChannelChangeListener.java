/*
 * Turns each non-null channel list from the model into a MSG_CHANNEL_LIST_CHANGED message; the
 * list itself is not sent, so receivers get no data with the message.
 */
package com.uc.infoflow.channel.listener;

import com.uc.application.infoflow.model.channelmodel.IInfoFlowChannelListDataCallback;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;

import java.util.List;

/**
 * Registered with the channel model once: each new channel list has the feed's channel tabs
 * rebuilt (MSG_CHANNEL_LIST_CHANGED).
 */
public final class ChannelChangeListener implements IInfoFlowChannelListDataCallback {

    @Override
    public final void onChannelListData(List list) {
        // A null list sends nothing.
        if (list != null) {
            MessageSender.getInstance().sendMessage(MsgIds.MSG_CHANNEL_LIST_CHANGED);
        }
    }

    /**
     * All instances stand for the same registration, so adding a second one finds the first.
     */
    @Override
    public final boolean equals(Object o) {
        return o instanceof ChannelChangeListener;
    }

    @Override
    public final int hashCode() {
        // Hashes the class itself, so all instances hash alike, as equals requires.
        return ChannelChangeListener.class.hashCode();
    }
}
