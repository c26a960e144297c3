/*
 * Notification carrying a state together with the Audio album it concerns.
 */
package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

public final class AlbumNotify extends AudioNotifyItem {
    public Audio album;

    public AlbumNotify(NotifyItem.State state, Audio audio) {
        super(state);
        this.album = audio;
    }
}
