/*
 * A Runnable that records a ScrollPicker's current position and then smooth-scrolls it sideways by
 * the distance the picker computes for that position.
 */
package com.uc.infoflow.business.audios.playing;

final class ScrollToPositionTask implements Runnable {
    final ScrollPicker owner;
    final int position;

    ScrollToPositionTask(ScrollPicker owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        this.owner.mCurrentPosition = this.position;
        this.owner.smoothScrollBy(this.owner.computeScrollDistance(this.position), 0);
    }
}
