package com.uc.application.infoflow.model.channelmodel;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.network.api.ApiParams;

/**
 * The channel list of the video tab; the server gives it for tab=video.
 */
public final class VideoChannelModel extends ChannelModel {
    private static final VideoChannelModel INSTANCE = new VideoChannelModel();
    private ChannelItem currentChannel;
    private int currentIndex = -1;

    private VideoChannelModel() {
        super(1, "infoflow_video_channel_list");
    }

    public static VideoChannelModel getInstance() {
        return INSTANCE;
    }

    @Override
    protected final ApiParams buildListParams() {
        ApiParams apiParams = new ApiParams();
        apiParams.putObjectParam("tab=", "video");
        return apiParams;
    }

    public final boolean isVideoChannel(long channelId) {
        return containsChannel(channelId) || containsSubChannel(channelId);
    }

    public final void setCurrentChannel(ChannelItem channelItem, int index) {
        this.currentChannel = channelItem;
        this.currentIndex = index;
    }

    /**
     * Puts the changed channel in place of the one with its id.
     */
    public final synchronized void updateChannel(ChannelItem channelItem, int index) {
        for (int i = 0; i < this.channels.size(); i++) {
            if (((ChannelItem) this.channels.get(i)).id == channelItem.id) {
                this.channels.set(i, channelItem);
                break;
            }
        }
        setChannels(this.channels, true);
        if (this.currentChannel != null && this.currentChannel.id == channelItem.id) {
            setCurrentChannel(channelItem, index);
        }
    }
}
