/*
 * Database callback that stores a queried list as the model's recent audios and notifies observers
 * of success with that same list.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.audios.model.notify.SubListNotify;
import com.uc.infoflow.business.wemedia.model.NotifyItem;

import java.util.List;

public final class LocalListObserver implements DaoObserver {
    final AudioModel owner;

    public LocalListObserver(AudioModel audioModel) {
        this.owner = audioModel;
    }

    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        if (list != null) {
            this.owner.recentAudios = list;
            this.owner.notifyObservers(new SubListNotify(NotifyItem.State.LOAD_SUCCESS, list));
            return;
        }
        // A null result leaves recentAudios untouched and reports a load error carrying a null
        // list.
        this.owner.notifyObservers(new SubListNotify(NotifyItem.State.LOAD_ERROR, list));
    }
}
