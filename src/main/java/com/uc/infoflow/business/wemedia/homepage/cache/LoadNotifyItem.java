package com.uc.infoflow.business.wemedia.homepage.cache;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

/**
 * Base notification for load events: the id goes into message and sits beside a refresh flag, a
 * load mode and a state, all set by the one constructor.
 */
public abstract class LoadNotifyItem extends NotifyItem {
    public boolean refresh;
    public int loadMode;

    public LoadNotifyItem(String id, boolean refresh, int loadMode, NotifyItem.State state) {
        this.refresh = refresh;
        this.message = id;
        this.loadMode = loadMode;
        this.state = state;
    }
}
