/*
 * Runnable that posts to the main thread a read of the city list and hands that copy to the
 * callback. The list is taken when the main thread runs the post, not when run is called.
 */
package com.uc.application.infoflow.model.channelmodel;

import com.uc.application.infoflow.model.util.ThreadUtil;

/**
 * Hands the city list to the callback on the main thread; sent to the cache database thread
 * (message 12) so it runs after the stored cities are read.
 */
public final class CityLoadTask implements Runnable {
    final CityChannelModel model;
    final IInfoFlowCityDataCallback callback;

    public CityLoadTask(CityChannelModel cityChannelModel, IInfoFlowCityDataCallback callback) {
        this.model = cityChannelModel;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ThreadUtil.post(ThreadUtil.THREAD_UI, new Runnable() {
            @Override
            public void run() {
                // A null callback makes the task do nothing.
                if (callback != null) {
                    callback.onReadLocalData(model.getCities());
                }
            }
        });
    }
}
