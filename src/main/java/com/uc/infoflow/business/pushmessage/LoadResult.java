/*
 * Result passed to the push-message model's observers, carrying a load state and the loaded items.
 */
package com.uc.infoflow.business.pushmessage;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

public final class LoadResult extends NotifyItem {
    public List items;

    public LoadResult(State state, List list) {
        this.state = state;
        this.items = list;
    }
}
