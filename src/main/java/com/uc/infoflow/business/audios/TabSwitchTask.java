/*
 * A runnable that lets AudioChannelWindow.refreshAdjacentTabs be posted for a given window and run
 * later.
 */
package com.uc.infoflow.business.audios;

/**
 * After a tab switch: the shown channel loads its articles, its neighbours are told no refresh is
 * running.
 */
final class TabSwitchTask implements Runnable {
    final AudioChannelWindow window;

    TabSwitchTask(AudioChannelWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        AudioChannelWindow.refreshAdjacentTabs(this.window);
    }
}
