/*
 * Runnable that starts loading the stored or built-in channel list and then starts a server
 * request, both given the same callback. Either result may reach the callback first.
 */
package com.uc.application.infoflow.model.channelmodel;

/**
 * First start: reads the built-in channel list, hands it on, then asks the server for the real
 * one.
 */
public final class ChannelLoadTask implements Runnable {
    final ChannelModel model;
    final IInfoFlowChannelListDataCallback callback;

    public ChannelLoadTask(ChannelModel channelModel, IInfoFlowChannelListDataCallback callback) {
        this.model = channelModel;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.model.loadLocalChannels(this.callback);
        this.model.fetchChannelList(this.callback);
    }
}
