/*
 * Runnable that notifies the subscribe-state task's audio model observers that a paged list load
 * succeeded; unlike ExtraNotifyRunnable, it leaves the notification's total unset.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.infoflow.business.audios.model.notify.PagedListNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

final class LoadSuccessRunnable implements Runnable {
    final SubscribeStateTask owner;

    LoadSuccessRunnable(SubscribeStateTask subscribeStateTask) {
        this.owner = subscribeStateTask;
    }

    @Override
    public final void run() {
        this.owner.audioModel.notifyObservers(new PagedListNotify(NotifyItem.State.LOAD_SUCCESS));
    }
}
