/*
 * Runnable that records the target position on a SnapVideoRecycler and then smooth-scrolls
 * horizontally by that recycler's computed distance.
 */
package com.uc.infoflow.channel.widget.video.cards;

final class ScrollToPositionTask implements Runnable {
    final SnapVideoRecycler recycler;
    final int position;

    ScrollToPositionTask(SnapVideoRecycler recyclerView, int position) {
        this.recycler = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        // The position is stored before scrolling starts, so code that runs during the scroll
        // already sees the new target.
        this.recycler.mCurrentPosition = this.position;
        this.recycler.smoothScrollBy(SnapVideoRecycler.getScrollDistance(this.recycler, this.position), 0);
    }
}
