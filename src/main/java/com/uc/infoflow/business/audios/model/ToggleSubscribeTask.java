/*
 * Flips one album's subscription. If the subscribe table holds the album id, the album's rows are
 * deleted from both tables and it is dropped from both in-memory lists. Otherwise a new
 * AlbumDetail is built, inserted and added. Each branch reports a follow stat with the position,
 * posts the subscribe result and records an upload event, and an extra notify runnable then goes
 * to the UI thread.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DbColumn;
import com.uc.infoflow.business.audios.model.album.AlbumItemTable;
import com.uc.infoflow.business.audios.model.album.AudioSubscribeTable;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.audios.stats.LogUploader;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

public final class ToggleSubscribeTask implements Runnable {
    final AudioSubscribeModel audioModel;
    final Audio item;
    final int position;

    public ToggleSubscribeTask(AudioSubscribeModel subscribeModel, Audio audio, int position) {
        this.audioModel = subscribeModel;
        this.item = audio;
        this.position = position;
    }

    @Override
    public final void run() {
        String albumId = String.valueOf(this.item.getId());
        // A row found by id means the album is currently subscribed, so this run unsubscribes; the
        // database, not the in-memory lists, picks the direction.
        if (((AlbumDetail) this.audioModel.subscribeDb.findById(albumId)) != null) {
            AudioSubscribeModel manager = this.audioModel;
            Audio audio = this.item;
            if (audio != null) {
                manager.subscribeDb.delete(new DbColumn[]{AudioSubscribeTable.albumId}, new String[]{audio.getId()});
                // The fixed parent id matches the one the subscribe branch writes, so this deletes
                // exactly the rows that branch inserts.
                manager.trackDb.delete(new DbColumn[]{AlbumItemTable.parentId, AlbumItemTable.id}, new String[]{"199999", audio.getId()});
                // The in-memory lists are updated after the table deletes, so both copies drop the
                // album in the same run.
                AudioSubscribeModel.removeById(audio.getId(), manager.subscribeList);
                AudioSubscribeModel.removeById(audio.getId(), manager.subscribedAlbums);
            }
            AudioStats.getInstance();
            AudioStats.reportAlbumFollow(false, this.item.getTitle(), this.position);
            AudioSubscribeModel.postSubscribeResult(this.audioModel, false, this.item, this.position);
            // The unsubscribe branch records event code 11 and the subscribe branch records 10.
            LogUploader.LogUploaderHolder.getInstance().recordEvent(11, "", this.item.getId());
        } else {
            AudioSubscribeModel manager = this.audioModel;
            Audio audio = this.item;
            if (audio != null) {
                boolean alreadySubscribed = false;
                // Scans subscribeList by id with StringUtils.equals and stops at the first match.
                // For example, an id found at index 2 ends the loop there and skips all inserts,
                // so an album already in the list is not added twice even though the table lookup
                // missed it.
                int i = 0;
                while (true) {
                    if (i >= manager.subscribeList.size()) {
                        break;
                    } else if (StringUtils.equals(((AlbumDetail) manager.subscribeList.get(i)).getId(), audio.getId())) {
                        alreadySubscribed = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (!alreadySubscribed) {
                    AlbumDetail albumDetail = new AlbumDetail();
                    // lastUpdateTime is stamped with the current time in milliseconds when the
                    // subscription is made.
                    albumDetail.lastUpdateTime = System.currentTimeMillis();
                    albumDetail.copyFrom(audio);
                    // This parent id is the value both delete paths match on.
                    albumDetail.setParentId("199999");
                    manager.subscribeDb.insert(albumDetail);
                    AudioSubscribeModel.addIfAbsent(albumDetail, manager.subscribeList);
                    // contains relies on Audio's equality. The passed-in audio object itself is
                    // given the fixed parent id and inserted, so the caller's instance is changed.
                    if (!manager.subscribedAlbums.contains(audio)) {
                        audio.setParentId("199999");
                        manager.trackDb.insert(audio);
                        AudioSubscribeModel.addIfAbsent(audio, manager.subscribedAlbums);
                    }
                }
            }
            AudioStats.getInstance();
            AudioStats.reportAlbumFollow(true, this.item.getTitle(), this.position);
            AudioSubscribeModel.postSubscribeResult(this.audioModel, true, this.item, this.position);
            LogUploader.LogUploaderHolder.getInstance().recordEvent(10, "", this.item.getId());
        }
        // Posted after either branch, so the UI runnable runs once per toggle.
        ThreadManager.post(ThreadManager.THREAD_UI, new ExtraNotifyRunnable(this));
    }
}
