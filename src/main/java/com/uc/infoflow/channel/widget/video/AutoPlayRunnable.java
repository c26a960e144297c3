/*
 * Deferred resume of a list video card's playback; it holds the card it was made for and acts on
 * it only when run.
 */
package com.uc.infoflow.channel.widget.video;

/**
 * Posted by a list video card when it lets the player go: if the card is still in the list and
 * no other card took the player meanwhile, the video goes on playing.
 */
final class AutoPlayRunnable implements Runnable {
    final VideoItemBase item;

    AutoPlayRunnable(VideoItemBase item) {
        this.item = item;
    }

    @Override
    public final void run() {
        // A null parent means the card is no longer attached; when isContainVideoWidget() is true,
        // playVideo is skipped.
        if (this.item.getParent() != null && !this.item.isContainVideoWidget()) {
            this.item.playVideo(true);
        }
    }
}
