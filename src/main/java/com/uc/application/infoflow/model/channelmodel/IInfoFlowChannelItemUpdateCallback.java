/*
 * Callback for a channel item that was replaced, by a server merge or a local change.
 */
package com.uc.application.infoflow.model.channelmodel;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;

/**
 * Told when the server sent a newer version of a channel the user has.
 */
public interface IInfoFlowChannelItemUpdateCallback {
    void onChannelItemUpdateFinished(ChannelItem channelItem);
}
