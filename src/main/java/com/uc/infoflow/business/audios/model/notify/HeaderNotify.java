package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

/**
 * Notification that carries only its state and no data.
 */
public final class HeaderNotify extends AudioNotifyItem {
    public HeaderNotify(NotifyItem.State state) {
        super(state);
    }
}
