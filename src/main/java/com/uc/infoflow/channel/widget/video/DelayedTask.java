package com.uc.infoflow.channel.widget.video;

/**
 * Runnable that calls the delegate host's delayed action.
 */
final class DelayedTask implements Runnable {
    final VideoPlayDelegate owner;

    DelayedTask(VideoPlayDelegate videoPlayDelegate) {
        this.owner = videoPlayDelegate;
    }

    @Override
    public final void run() {
        this.owner.host.performDelayedAction();
    }
}
