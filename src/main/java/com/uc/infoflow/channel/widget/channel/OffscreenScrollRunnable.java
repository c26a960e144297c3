/*
 * Wraps one smoothScrollBy call on a list so it can run later from anything that accepts a
 * Runnable. The list and the distance are fixed at construction, so every run repeats the same
 * scroll from wherever the list is at that moment.
 */
package com.uc.infoflow.channel.widget.channel;

import android.widget.ListView;

final class OffscreenScrollRunnable implements Runnable {
    final VideoImmerseWinAssistant assistant;
    final int distance;
    final int duration;
    final ListView listView;

    OffscreenScrollRunnable(VideoImmerseWinAssistant videoImmerseWinAssistant, ListView listView, int distance, int duration) {
        this.assistant = videoImmerseWinAssistant;
        this.listView = listView;
        this.distance = distance;
        // The passed duration is ignored; scrolling always takes 1500 ms.
        this.duration = 1500;
    }

    @Override
    public final void run() {
        // distance is in pixels; a positive value moves the list toward later items.
        this.listView.smoothScrollBy(this.distance, this.duration);
    }
}
