package com.uc.infoflow.channel.widget.oldximalayacard;

/**
 * Runnable that plays the enter animation of the list widget it was made with.
 */
final class CardRefreshTask implements Runnable {
    final OldXimalayaListWidget owner;

    CardRefreshTask(OldXimalayaListWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        OldXimalayaListWidget.playEnterAnimation(this.owner);
    }
}
