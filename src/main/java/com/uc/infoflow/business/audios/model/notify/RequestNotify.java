/*
 * Carries the parameters of an album page request along with its state.
 */
package com.uc.infoflow.business.audios.model.notify;

import com.uc.infoflow.business.audios.model.network.AudioConstDef;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

public final class RequestNotify extends AudioNotifyItem {
    public String albumId;
    public boolean autoLoad;
    public boolean fromCache;
    public int page;
    public int pageSize;
    public AudioConstDef.RequestFrom requestFrom;

    public RequestNotify(NotifyItem.State state, String albumId, int pageSize, int page) {
        // Passes false for both fromCache and autoLoad. In both constructors pageSize comes before
        // page, and neither sets requestFrom, so it stays null until assigned.
        this(state, albumId, pageSize, false, false, page);
    }

    public RequestNotify(NotifyItem.State state, String albumId, int pageSize, boolean fromCache, boolean autoLoad, int page) {
        super(state);
        this.autoLoad = autoLoad;
        this.albumId = albumId;
        this.pageSize = pageSize;
        this.fromCache = fromCache;
        this.page = page;
    }
}
