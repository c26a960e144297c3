package com.uc.infoflow.business.media.mediaplayer.player.overlay;

/**
 * Refreshes the FullScreenLayer's time and then calls its scheduleRefresh, so the time is updated
 * before the next refresh is scheduled.
 */
final class RefreshRunnable implements Runnable {
    final FullScreenLayer owner;

    RefreshRunnable(FullScreenLayer layer) {
        this.owner = layer;
    }

    @Override
    public final void run() {
        owner.refreshTime();
        owner.scheduleRefresh();
    }
}
