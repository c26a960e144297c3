/*
 * Runnable that starts the guide's dismiss animation unless one is already running.
 */
package com.uc.infoflow.channel.widget.interest;

/**
 * Takes the interest guide away once its upload result has been shown long enough.
 */
public final class HideCardRunnable implements Runnable {
    final InterestGuideView card;

    public HideCardRunnable(InterestGuideView card) {
        this.card = card;
    }

    @Override
    public final void run() {
        // The dismissing flag makes this a no-op when onUploadSuccess or an earlier run has
        // already started the fade.
        if (!this.card.dismissing) {
            this.card.dismissing = true;
            this.card.playDismissAnimation();
        }
    }
}
