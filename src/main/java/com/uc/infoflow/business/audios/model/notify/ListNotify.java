/*
 * Notification holding a state and the list passed to its constructor.
 */
package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

public final class ListNotify extends AudioNotifyItem {
    public List items;

    public ListNotify(NotifyItem.State state, List list) {
        super(state);
        this.items = list;
    }
}
