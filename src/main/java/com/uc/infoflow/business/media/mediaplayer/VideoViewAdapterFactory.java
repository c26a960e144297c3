/*
 * Creates a video view adapter for the requested view type and registers a single listener for all
 * of its callbacks. Only APOLLO produces an ApolloPlayerAdapter, and any other type returns null.
 */
package com.uc.infoflow.business.media.mediaplayer;

import android.content.Context;

import com.uc.infoflow.business.media.constant.VideoConstant;

public final class VideoViewAdapterFactory {

    public static IVideoViewAdapter create(Context context, VideoConstant.VideoViewType videoViewType, IVideoViewListener listener) {
        IVideoViewAdapter adapter = null;

        switch (videoViewType) {
            case APOLLO:
                adapter = new ApolloPlayerAdapter(context);
                break;
            default:
                break;
        }

        // With a null listener the adapter is returned with nothing registered. Otherwise the same
        // object receives buffering, completion, error, info, prepared, play-state, screen,
        // destroy and statistics events.
        if (adapter != null && listener != null) {
            adapter.setOnBufferingUpdateListener(listener);
            adapter.setOnCompletionListener(listener);
            adapter.setOnErrorListener(listener);
            adapter.setOnInfoListener(listener);
            adapter.setOnPreparedListener(listener);
            adapter.setOnPlayStateChangeListener(listener);
            adapter.setOnScreenChangeListener(listener);
            adapter.setOnDestroyListener(listener);
            adapter.setStatisticsListener(listener);
        }
        return adapter;
    }
}
