/*
 * Runnable that SubscribeContainerWindow.onDataChanged posts to the UI thread, so the list tab
 * handles data changes on the UI thread.
 */
package com.uc.infoflow.business.wemedia.subscription;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

final class DataChangedTask implements Runnable {
    final SubscribeContainerWindow container;
    final NotifyItem item;

    DataChangedTask(SubscribeContainerWindow subscribeContainerWindow, NotifyItem notifyItem) {
        this.container = subscribeContainerWindow;
        this.item = notifyItem;
    }

    @Override
    public final void run() {
        // If tabWindow is null when the task runs, the notification is dropped.
        if (container.tabWindow != null) {
            container.tabWindow.onDataChanged(item);
        }
    }
}
