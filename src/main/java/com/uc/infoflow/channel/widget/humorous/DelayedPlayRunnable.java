package com.uc.infoflow.channel.widget.humorous;

/**
 * When run, it reports the click of the listener's card again. Any delay comes from whoever
 * schedules it.
 */
final class DelayedPlayRunnable implements Runnable {
    final GifPlayClickListener owner;

    DelayedPlayRunnable(GifPlayClickListener gifPlayClickListener) {
        this.owner = gifPlayClickListener;
    }

    @Override
    public final void run() {
        GifCardView.notifyCardClick(owner.gifCardView);
    }
}
