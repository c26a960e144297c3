/*
 * Database callback given to an AudioStore query; a row goes into the map only when its id is not
 * there yet, so entries put in memory before the rows arrive are kept.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DaoObserver;
import com.uc.infoflow.business.audios.model.network.bean.AudioEntity;

import java.util.List;

/**
 * Takes the stored play positions (AudioEntity rows) into the store's progressMap, by item id.
 */
final class AudioCacheLoadObserver implements DaoObserver {
    final AudioStore owner;

    AudioCacheLoadObserver(AudioStore owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        // A null result ends quietly; a null row or one without id is skipped.
        if (list == null) {
            return;
        }
        for (Object item : list) {
            AudioEntity entity = (AudioEntity) item;
            if (entity != null && entity.id != null && !this.owner.progressMap.containsKey(entity.id)) {
                this.owner.progressMap.put(entity.id, entity);
            }
        }
    }
}
