/*
 * Smoothly scrolls the given list by scrollDistance pixels over the stored duration when run.
 */
package com.uc.infoflow.channel.widget.channel;

import android.widget.ListView;

final class SmoothScrollRunnable implements Runnable {
    final VideoImmerseWinAssistant assistant;
    final ListView listView;
    final int scrollDistance;
    final int duration;

    SmoothScrollRunnable(VideoImmerseWinAssistant assistant, ListView listView, int scrollDistance, int duration) {
        this.assistant = assistant;
        this.listView = listView;
        this.scrollDistance = scrollDistance;
        this.duration = 1500;
    }

    @Override
    public final void run() {
        listView.smoothScrollBy(scrollDistance, duration);
    }
}
