/*
 * Wraps a call to invalidate on the bubble content view it holds, so that a redraw can be queued
 * to run later.
 */
package com.uc.infoflow.channel.widget.dialog;

final class InvalidateRunnable implements Runnable {
    final InfoflowNoInterestBubble.BubbleContentView contentView;

    InvalidateRunnable(InfoflowNoInterestBubble.BubbleContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void run() {
        contentView.invalidate();
    }
}
