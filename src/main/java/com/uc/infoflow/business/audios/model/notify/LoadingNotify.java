package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

/**
 * Notification that carries only its state and no data.
 */
public final class LoadingNotify extends AudioNotifyItem {
    public LoadingNotify(NotifyItem.State state) {
        super(state);
    }
}
