package com.uc.infoflow.channel.widget.lightinteraction;

import com.uc.util.base.thread.ThreadManager;

// Polls the scroll position until it stops changing, then snaps to the nearest item.
final class ScrollSettleRunnable implements Runnable {
    final PickerHorizontalScrollView picker;

    ScrollSettleRunnable(PickerHorizontalScrollView pickerHorizontalScrollView) {
        this.picker = pickerHorizontalScrollView;
    }

    /**
     * Does nothing unless scrollEnabled is set. Polls every 50 ms; two equal readings in a row
     * mean scrolling has stopped.
     */
    public final void run() {
        if (this.picker.scrollEnabled) {
            if (this.picker.getScrollX() == this.picker.lastScrollX) {
                // Drops queued copies so the snap happens once.
                ThreadManager.removeRunnable(this);
                PickerHorizontalScrollView.snapToNearestItem(this.picker);
                ((PickerHorizontalScrollView.OnPickerHorizontalScrollListener) this.picker.scrollListener).onScrollStateChanged(this.picker, 0);
                return;
            }
            ((PickerHorizontalScrollView.OnPickerHorizontalScrollListener) this.picker.scrollListener).onScrollStateChanged(this.picker, 2);
            this.picker.lastScrollX = this.picker.getScrollX();
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, this, 50);
        }
    }
}
