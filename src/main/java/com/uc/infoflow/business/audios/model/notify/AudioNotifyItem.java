/*
 * Base notification that stores the state passed in; every subclass here forwards its state to it.
 */
package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

public class AudioNotifyItem extends NotifyItem {
    public AudioNotifyItem(NotifyItem.State state) {
        this.state = state;
    }
}
