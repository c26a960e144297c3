/*
 * Deferred task for AudioPlayingController: when run, it resets the controller's notify bar and
 * then hands it the captured NotifyItem, so the item appears on a freshly reset bar.
 */
package com.uc.infoflow.business.audios.playing;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

public final class NotifyItemRunnable implements Runnable {
    final AudioPlayingController owner;
    final NotifyItem notifyItem;

    public NotifyItemRunnable(AudioPlayingController audioPlayingController, NotifyItem item) {
        this.owner = audioPlayingController;
        this.notifyItem = item;
    }

    @Override
    public final void run() {
        this.owner.resetNotifyBar();
        this.owner.notifyBar.setNotifyItem(this.notifyItem);
    }
}
