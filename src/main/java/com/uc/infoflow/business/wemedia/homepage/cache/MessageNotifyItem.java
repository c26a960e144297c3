/*
 * Message-load notification. The three-argument constructor uses load mode 0, while publishLoaded
 * passes 1 or 2 through the four-argument one.
 */
package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

public final class MessageNotifyItem extends LoadNotifyItem {
    public MessageNotifyItem(String id, boolean refresh, NotifyItem.State state) {
        this(id, refresh, 0, state);
    }

    public MessageNotifyItem(String id, boolean refresh, int loadMode, NotifyItem.State state) {
        super(id, refresh, loadMode, state);
    }
}
