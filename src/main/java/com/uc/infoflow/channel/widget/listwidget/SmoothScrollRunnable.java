/*
 * Holds the distance and duration chosen by snapToItem and, once run from the list's message
 * queue, smoothly scrolls the list by them.
 */
package com.uc.infoflow.channel.widget.listwidget;

final class SmoothScrollRunnable implements Runnable {
    final int scrollDuration;
    final FlingListView listView;
    final int scrollDx;

    SmoothScrollRunnable(FlingListView flingListView, int distance, int duration) {
        this.listView = flingListView;
        this.scrollDx = distance;
        this.scrollDuration = duration;
    }

    public final void run() {
        this.listView.smoothScrollBy(this.scrollDx, this.scrollDuration);
    }
}
