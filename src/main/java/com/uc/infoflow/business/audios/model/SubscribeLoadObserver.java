/*
 * Database callback that hands the loaded subscribed albums to an AudioSubscribeModel, keeping its
 * previous list when the result is null or empty.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.audios.model.network.bean.Audio;

import java.util.List;

public final class SubscribeLoadObserver implements DaoObserver {
    final AudioSubscribeModel model;

    public SubscribeLoadObserver(AudioSubscribeModel model) {
        this.model = model;
    }

    @Override
    public final void onResult(Object result) {
        List<Audio> resultList = (List) result;
        if (resultList != null && !resultList.isEmpty()) {
            // The result list is stored as is, not copied.
            this.model.subscribedAlbums = resultList;
        }
    }
}
