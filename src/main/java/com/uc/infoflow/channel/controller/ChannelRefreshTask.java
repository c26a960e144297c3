/*
 * Asks an InterestCardWindow's observer to refresh a single channel. The Params object comes from
 * the pool and is recycled right after handleAction returns, so any reference the observer keeps
 * would point to a recycled object.
 */
package com.uc.infoflow.channel.controller;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Sends action 30 with the stored channelId under ParamKeys.channelId.
 */
final class ChannelRefreshTask implements Runnable {
    final InterestCardWindow controller;
    final long channelId;

    ChannelRefreshTask(InterestCardWindow controller, long channelId) {
        this.controller = controller;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        Params params = Params.obtain();
        params.put(ParamKeys.channelId, this.channelId);
        this.controller.observer.handleAction(30, params, null);
        params.recycle();
    }
}
