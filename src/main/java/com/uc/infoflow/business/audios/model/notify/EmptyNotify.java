/*
 * Notification that carries only its state and no data.
 */
package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

public final class EmptyNotify extends AudioNotifyItem {
    public EmptyNotify(NotifyItem.State state) {
        super(state);
    }
}
