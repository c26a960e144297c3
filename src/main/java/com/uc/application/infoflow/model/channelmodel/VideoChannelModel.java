/*
 * Singleton ChannelModel for the video tab. The superclass does the loading and storing under the
 * key given in the constructor. This subclass supplies only the list request parameters and a
 * membership test over top-level and sub channels.
 */
package com.uc.application.infoflow.model.channelmodel;

import com.uc.application.infoflow.model.network.api.ApiParams;

/**
 * The channel list of the video tab; the server gives it for tab=video.
 */
public final class VideoChannelModel extends ChannelModel {
    private static final VideoChannelModel INSTANCE = new VideoChannelModel();

    private VideoChannelModel() {
        // The 1 and the storage key are handed to ChannelModel as they stand; their use is decided
        // there.
        super(1, "infoflow_video_channel_list");
    }

    public static VideoChannelModel getInstance() {
        return INSTANCE;
    }

    @Override
    protected final ApiParams buildListParams() {
        ApiParams apiParams = new ApiParams();
        // The key already ends in '=' as written; ApiParams decides how it is joined with the
        // value.
        apiParams.putObjectParam("tab=", "video");
        return apiParams;
    }

    public final boolean isVideoChannel(long channelId) {
        // True when the id is a top-level channel or any sub channel; either check alone is
        // enough.
        return containsChannel(channelId) || containsSubChannel(channelId);
    }
}
