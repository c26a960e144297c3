package com.uc.infoflow.channel.widget.oldximalayacard;

/**
 * Runnable that refreshes the card of the list widget it was made with.
 */
final class CardRefreshTask implements Runnable {
    final OldXimalayaListWidget owner;

    CardRefreshTask(OldXimalayaListWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        OldXimalayaListWidget.refreshCard(this.owner);
    }
}
