/*
 * Runnable meant for a background thread: it queries the shared AudioModel's trackCache for rows
 * whose parentId equals the given id, then posts a DeliverListTask with the result to the UI
 * thread, so the store is only touched there.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DbColumn;
import com.uc.infoflow.business.audios.model.album.AudioTable;
import com.uc.util.base.thread.ThreadManager;

import java.util.Collections;
import java.util.List;

/**
 * Reads, off the UI thread, the played tracks of one album (newest first) from the played list,
 * and hands them to the store on the UI thread (DeliverListTask).
 */
final class AudioQueryTask implements Runnable {
    final AudioStore model;
    /** Id of the album whose played tracks are read. */
    final String audioId;

    AudioQueryTask(AudioStore model, String audioId) {
        this.model = model;
        this.audioId = audioId;
    }

    @Override
    public final void run() {
        List list = AudioModelHolder.AudioModelHubHolder.getInstance().audioModel.trackCache
                .query(new DbColumn[]{AudioTable.parentId}, new String[]{this.audioId}, null, null);
        // Reversed in place; a null result is posted on as null.
        if (list != null) {
            Collections.reverse(list);
        }
        ThreadManager.post(ThreadManager.THREAD_UI, new DeliverListTask(this, list));
    }
}
