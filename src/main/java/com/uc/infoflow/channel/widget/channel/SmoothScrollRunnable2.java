package com.uc.infoflow.channel.widget.channel;

import android.widget.ListView;

final class SmoothScrollRunnable2 implements Runnable {
    final VideoImmerseWinAssistant assistant;
    final int distance;
    final int duration;
    final ListView listView;

    SmoothScrollRunnable2(VideoImmerseWinAssistant videoImmerseWinAssistant, ListView listView, int i, int i2) {
        this.assistant = videoImmerseWinAssistant;
        this.listView = listView;
        this.distance = i;
        // The passed duration is ignored; scrolling always takes 1500 ms.
        this.duration = 1500;
    }

    @Override
    public final void run() {
        // distance is in pixels; a positive value moves the list toward later items.
        this.listView.smoothScrollBy(this.distance, this.duration);
    }
}
