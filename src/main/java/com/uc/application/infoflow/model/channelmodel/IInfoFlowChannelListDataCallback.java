/*
 * Callback receiving a copy of the channel list, which it may keep or change.
 */
package com.uc.application.infoflow.model.channelmodel;

import java.util.List;

/**
 * Told on the main thread with the channel list (ChannelItem) once it is loaded or changed.
 */
public interface IInfoFlowChannelListDataCallback {
    void onChannelListData(List list);
}
