/*
 * Refresh notification whose list is not set by the constructor, so it stays null.
 */
package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

public final class ListRefreshNotify extends AudioNotifyItem {
    public List list;

    public ListRefreshNotify(NotifyItem.State state) {
        super(state);
    }
}
