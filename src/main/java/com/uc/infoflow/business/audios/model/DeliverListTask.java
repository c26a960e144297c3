/*
 * Publishes a fetched list for the owning query task's audio id. A non-empty list is cached in the
 * model's per-album map and sent to observers as a success, while a null or empty list is dropped
 * with no notice.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.infoflow.business.audios.model.notify.ItemsNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

final class DeliverListTask implements Runnable {
    final AudioQueryTask owner;
    final List items;

    DeliverListTask(AudioQueryTask audioQueryTask, List list) {
        this.owner = audioQueryTask;
        this.items = list;
    }

    @Override
    public final void run() {
        if (this.items != null && this.items.size() > 0) {
            this.owner.model.audiosByAlbum.put(this.owner.audioId, this.items);
            ItemsNotify itemsNotify = new ItemsNotify(NotifyItem.State.LOAD_SUCCESS);
            itemsNotify.items = this.items;
            this.owner.model.notifyObservers(itemsNotify);
        }
    }
}
