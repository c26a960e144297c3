package com.uc.infoflow.channel.widget.humorous;

/**
 * When run, it starts GIF playback on the view owned by the listener. Any delay comes from whoever
 * schedules it.
 */
final class DelayedPlayRunnable implements Runnable {
    final GifPlayClickListener owner;

    DelayedPlayRunnable(GifPlayClickListener gifPlayClickListener) {
        this.owner = gifPlayClickListener;
    }

    @Override
    public final void run() {
        GifCardView.startGifPlay(owner.owner);
    }
}
