/*
 * Change notice for model observers: refresh asks the chat view to jump to the newest message,
 * selection names a row to restore otherwise, and loading is passed on as the hint flag.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

public final class MessageChangeItem extends NotifyItem {
    public boolean loading;
    public boolean refresh;
    public int selection;

    public MessageChangeItem(boolean changeAll, int position, boolean loadMore) {
        this.refresh = changeAll;
        this.selection = position;
        this.loading = loadMore;
    }
}
