package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DatabaseHelper;
import com.uc.infoflow.business.audios.model.album.AlbumTable;
import com.uc.infoflow.business.audios.model.album.AudioDbConfig;
import com.uc.infoflow.business.audios.model.album.AudioTable;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.model.notify.SubListNotify;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What was listened to: the play list of the last session (audios, AudioTrack, kept in
 * "audio_last_music_info" with the track that was on flagged), the recently played tracks
 * (recentAudios, AudioTrackBean, kept in "audio_played_list") and the ids of the played tracks
 * (historyIds, kept joined with "#").
 */
public final class AudioModel extends BaseModel {
    /** Key under which the played ids are stored, joined with "#". */
    static final String HISTORY_KEY = "DAE252A8C5E270C35D76A99025A2A367";
    public List audios = new ArrayList();
    public List recentAudios = new ArrayList();
    public ArrayList historyIds = new ArrayList();
    public DatabaseHelper trackCache;
    public DatabaseHelper lastTracks;
    AudioTrack currentTrack;

    AudioModel() {
        AudioDbConfig config = AudioDbConfig.InstanceHolder.getInstance();
        this.trackCache = new DatabaseHelper(config.database, new AudioTable(), config.dbExecutor, config.postExecutor);
        this.lastTracks = new DatabaseHelper(config.database, new AlbumTable(), config.dbExecutor, config.postExecutor);
    }

    /**
     * Reads the recently played tracks; LocalListObserver puts them into recentAudios and tells
     * the observers.
     */
    public final void load() {
        this.trackCache.queryAll(new LocalListObserver(this));
    }

    /**
     * Reads the play list of the last session; TrackListObserver puts it into audios and sends it
     * as a ListNotify.
     */
    public final void loadLastTrack() {
        this.lastTracks.queryAll(new TrackListObserver(this));
    }

    /**
     * Reads the stored played ids into historyIds (they are written by the controller when the
     * audio windows close).
     */
    public final void loadHistory() {
        String stored = KeyValueStore.getStringValue(HISTORY_KEY, "");
        if (StringUtils.isNotEmpty(stored)) {
            for (String id : stored.split("#")) {
                if (StringUtils.isNotEmpty(id) && !this.historyIds.contains(id)) {
                    this.historyIds.add(id);
                }
            }
        }
    }

    public final void setCurrentTrack(AudioTrack track) {
        this.currentTrack = track;
    }

    /**
     * Adds a played track to the recent list (once) and to its table, and tells the observers.
     */
    public final void addTrack(AudioTrackBean track) {
        if (track == null || StringUtils.isEmpty(track.getId())) {
            return;
        }
        if (!this.recentAudios.contains(track)) {
            this.recentAudios.add(track);
        }
        if (!this.historyIds.contains(track.getId())) {
            this.historyIds.add(track.getId());
        }
        this.trackCache.save(track);
        List added = new ArrayList();
        added.add(track);
        notifyObservers(new SubListNotify(NotifyItem.State.LOAD_SUCCESS, added));
    }

    /**
     * Writes the position reached in a track to its row in the recent list.
     */
    public final void saveProgress(AudioTrack track) {
        if (track == null || StringUtils.isEmpty(track.getId())) {
            return;
        }
        for (Object item : this.recentAudios) {
            AudioTrackBean bean = (AudioTrackBean) item;
            if (bean != null && StringUtils.equals(bean.getId(), track.getId())) {
                bean.progress = track.getProgress();
                this.trackCache.save(bean);
            }
        }
    }

    /**
     * Forgets the play list of the last session and the current track.
     */
    public final void reset() {
        this.audios = new ArrayList();
        this.currentTrack = null;
    }

    /**
     * Stores the player's play list, with the current track flagged, as the last session's list.
     */
    public final void save() {
        List playlist = AudioPlayerClient.getInstance().getPlaylist();
        AudioTrack current = AudioPlayerClient.getInstance().getCurrentAudioTrack();
        if (current == null) {
            current = this.currentTrack;
        }
        List tracks = new ArrayList();
        if (playlist != null) {
            tracks.addAll(playlist);
        }
        if (tracks.isEmpty() && current != null) {
            tracks.add(current);
        }
        if (tracks.isEmpty()) {
            return;
        }
        for (Object item : tracks) {
            AudioTrack track = (AudioTrack) item;
            track.setIsSelectedInPlayList(current != null && current.equals(track) ? 1 : 0);
        }
        this.audios = tracks;
        // The table is replaced, not merged.
        this.lastTracks.clear();
        this.lastTracks.insertAll(tracks);
    }

}
