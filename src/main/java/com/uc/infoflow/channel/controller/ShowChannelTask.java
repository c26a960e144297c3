/*
 * Wraps the subscriber's channelId in a fresh ChannelController and hands it to the observer under
 * ParamKeys.data. The Params object comes from the pool and is recycled as soon as handleAction
 * returns.
 */
package com.uc.infoflow.channel.controller;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * Opens the controller's channel (channelId), marked as coming from a shortcut, via
 * action 568.
 */
final class ShowChannelTask implements Runnable {
    final ArticleSubscriber controller;

    ShowChannelTask(ArticleSubscriber controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Every other field keeps its default, for example needRefresh true and from 0.
        ChannelController channel = new ChannelController();
        channel.channelId = this.controller.channelId;
        channel.fromShortcut = true;
        Params params = Params.obtain();
        params.put(ParamKeys.data, channel);
        this.controller.observer.handleAction(568, params, null);
        params.recycle();
    }
}
