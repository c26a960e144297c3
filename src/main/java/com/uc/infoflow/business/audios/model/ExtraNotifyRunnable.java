/*
 * Runnable that tells the task's audio model observers a paged list loaded successfully, passing
 * the task's position in the notification's total field, so observers read a position there rather
 * than a list size.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.infoflow.business.audios.model.notify.PagedListNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

final class ExtraNotifyRunnable implements Runnable {
    final ToggleSubscribeTask owner;

    ExtraNotifyRunnable(ToggleSubscribeTask toggleSubscribeTask) {
        this.owner = toggleSubscribeTask;
    }

    @Override
    public final void run() {
        PagedListNotify listNotify = new PagedListNotify(NotifyItem.State.LOAD_SUCCESS);
        listNotify.total = this.owner.position;
        this.owner.audioModel.notifyObservers(listNotify);
    }
}
