/*
 * Detail notification whose count and detail are not set by the constructor; they stay 0 and null
 * until assigned.
 */
package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

public final class DetailNotify extends AudioNotifyItem {
    public int count;
    public AudioTrackBean detail;

    public DetailNotify(NotifyItem.State state) {
        super(state);
    }
}
