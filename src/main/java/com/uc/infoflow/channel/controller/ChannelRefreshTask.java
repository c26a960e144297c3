package com.uc.infoflow.channel.controller;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Sends action 30 with the stored delayMs value under ParamKeys.channelId.
 */
final class ChannelRefreshTask implements Runnable {
    final InterestCardWindow controller;
    final long delayMs;

    ChannelRefreshTask(InterestCardWindow controller, long delayMs) {
        this.controller = controller;
        this.delayMs = delayMs;
    }

    @Override
    public final void run() {
        Params params = Params.obtain();
        params.put(ParamKeys.channelId, this.delayMs);
        this.controller.observer.handleAction(30, params, null);
        // Params come from a pool, so they are recycled once the call returns.
        params.recycle();
    }
}
