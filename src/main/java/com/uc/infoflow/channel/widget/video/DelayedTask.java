package com.uc.infoflow.channel.widget.video;

/**
 * Runnable that runs the transition's cleanup after its end.
 */
final class DelayedTask implements Runnable {
    final TransitionAnimListener owner;

    DelayedTask(TransitionAnimListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.transitionView.performDelayedAction();
    }
}
