/*
 * A Runnable that, when run, makes two calls on the same video model with the same callback: first
 * loadLocalChannels, then fetchChannelList. Both run one after the other on whatever thread runs
 * the task.
 */
package com.uc.application.infoflow.model.channelmodel;

/**
 * First start of the video tab: the built-in video channel list, then the server's.
 */
public final class VideoChannelLoadTask implements Runnable {
    /**
     * Both fields are set once in the constructor and read only by run.
     */
    final VideoChannelModel model;
    final IInfoFlowChannelListDataCallback callback;

    public VideoChannelLoadTask(VideoChannelModel videoChannelModel, IInfoFlowChannelListDataCallback callback) {
        this.model = videoChannelModel;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.model.loadLocalChannels(this.callback);
        this.model.fetchChannelList(this.callback);
    }
}
