/*
 * Notification holding a list of items. The one-argument constructor leaves items null, and the
 * two-argument one sets the given list.
 */
package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

public final class ItemsNotify extends AudioNotifyItem {
    public List items;

    public ItemsNotify(NotifyItem.State state) {
        super(state);
    }

    public ItemsNotify(NotifyItem.State state, List list) {
        super(state);
        this.items = list;
    }
}
