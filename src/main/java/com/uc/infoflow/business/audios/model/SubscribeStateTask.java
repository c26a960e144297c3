/*
 * Removes one album from subscriptions. It deletes the album's row from the subscribe table by
 * album id, and its track-table row matched by both a fixed parent id and the album id, then posts
 * a success runnable to the UI thread.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DbColumn;
import com.uc.infoflow.business.audios.model.album.AlbumItemTable;
import com.uc.infoflow.business.audios.model.album.AudioSubscribeTable;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.util.base.thread.ThreadManager;

public final class SubscribeStateTask implements Runnable {
    final AudioSubscribeModel audioModel;
    final Audio item;

    public SubscribeStateTask(AudioSubscribeModel subscribeModel, Audio audio) {
        this.audioModel = subscribeModel;
        this.item = audio;
    }

    @Override
    public final void run() {
        this.audioModel.subscribeDb.delete(new DbColumn[]{AudioSubscribeTable.albumId}, new String[]{this.item.getId()});
        this.audioModel.trackDb.delete(new DbColumn[]{AlbumItemTable.parentId, AlbumItemTable.id}, new String[]{"199999", this.item.getId()});
        // The post comes after both deletes, so the UI runnable sees the rows already gone.
        ThreadManager.post(ThreadManager.THREAD_UI, new LoadSuccessRunnable(this));
    }
}
