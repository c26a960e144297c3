package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

/**
 * Paging notification: hasMore, list and total stay false, null and 0 until the caller sets them.
 */
public final class PagedListNotify extends AudioNotifyItem {
    public boolean hasMore;
    public List list;
    public int total;

    public PagedListNotify(NotifyItem.State state) {
        super(state);
    }
}
