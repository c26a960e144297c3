package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

/**
 * Notification holding a list and a title. The constructor sets only the list, so title stays
 * null.
 */
public final class SubListNotify extends AudioNotifyItem {
    public List items;
    public String title;

    public SubListNotify(NotifyItem.State state, List list) {
        super(state);
        this.items = list;
    }
}
