/*
 * Removes one album from the stored subscriptions. It deletes the row in subscribeDb, then the
 * matching row in trackDb, and last the in-memory entry in subscribeList. The album must be
 * non-null, or getId throws before anything is removed.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DbColumn;
import com.uc.infoflow.business.audios.model.album.AlbumItemTable;
import com.uc.infoflow.business.audios.model.album.AudioSubscribeTable;
import com.uc.infoflow.business.audios.model.network.bean.Audio;

/**
 * Drops an unsubscribed album from the stored subscriptions: its subscription row, its album row
 * under the subscription list "199999" and its entry in subscribeList.
 */
public final class UnsubscribeTask implements Runnable {
    final AudioSubscribeModel owner;
    final Audio album;

    public UnsubscribeTask(AudioSubscribeModel subscribeModel, Audio audio) {
        this.owner = subscribeModel;
        this.album = audio;
    }

    @Override
    public final void run() {
        String albumId = this.album.getId();
        this.owner.subscribeDb.delete(new DbColumn[]{AudioSubscribeTable.albumId}, new String[]{albumId});
        // Both columns must match. Only this album's row under parent 199999 is deleted; rows of
        // the same album under other parents stay.
        this.owner.trackDb.delete(new DbColumn[]{AlbumItemTable.parentId, AlbumItemTable.id}, new String[]{"199999", albumId});
        // The in-memory list is changed only after both deletes, so a failing delete leaves the
        // list as it was.
        AudioSubscribeModel.removeById(albumId, this.owner.subscribeList);
    }
}
