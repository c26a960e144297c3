/*
 * Shared listening state built on two DatabaseHelpers from AudioDbConfig: trackCache over
 * AudioTable for the recently played rows, and lastTracks over AlbumTable for the last session's
 * play list. It also relays the player's callbacks: the first register on either ObserverList
 * installs one static PlayerEvents listener on AudioPlayerClient, and PlayerEvents reaches the
 * lists through Holder. Each event walks a snapshot of a list, so a listener may unregister while
 * it is being told. save reads the player's list at call time, falling back to the track given to
 * setCurrentTrack.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DatabaseHelper;
import com.uc.infoflow.business.audios.model.album.AlbumTable;
import com.uc.infoflow.business.audios.model.album.AudioDbConfig;
import com.uc.infoflow.business.audios.model.album.AudioTable;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.model.notify.SubListNotify;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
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
    /**
     * Replaced, not cleared, by reset and save, so holders of the old list keep its old contents.
     */
    public List audios = new ArrayList();
    /**
     * Duplicates are kept out with contains, so this depends on AudioTrackBean.equals.
     */
    public List recentAudios = new ArrayList();
    /**
     * Ids in the order first seen with no repeats; loadHistory and addTrack both check before
     * adding.
     */
    public ArrayList historyIds = new ArrayList();
    public DatabaseHelper trackCache;
    public DatabaseHelper lastTracks;
    /**
     * The fallback save uses when the player reports no current track.
     */
    AudioTrack currentTrack;
    /**
     * Views showing the audio being played, told when the player moves to another audio, and
     * listeners of the play state (play, pause, end, error). The player's events reach them
     * through one listener the model gives the player.
     */
    public final ObserverList audioObservers = new ObserverList();
    public final ObserverList stateObservers = new ObserverList();
    /** Held here: the player keeps its listeners only weakly. */
    private static PlayerEvents playerEvents;

    /** The shared model (the one the holder has). */
    public static final class Holder {
        /**
         * Goes through AudioModelHolder on every call, so it always gives the holder's model.
         */
        public static AudioModel getInstance() {
            return AudioModelHolder.AudioModelHubHolder.getInstance().audioModel;
        }
    }

    /**
     * Listeners of the player's events; the first one registered makes the model listen to the
     * player.
     */
    public static final class ObserverList {
        private final List observers = new ArrayList();

        /**
         * A null or already present observer is not added, but listenToPlayer still runs.
         */
        public final synchronized void register(IAudioPlayCallbackListener observer) {
            if (observer != null && !this.observers.contains(observer)) {
                this.observers.add(observer);
            }
            // Called on every register; listenToPlayer makes sure the player gets only one
            // listener.
            listenToPlayer();
        }

        public final synchronized void unregister(Object observer) {
            // Removing an observer not in the list does nothing; the player listener stays
            // installed even when both lists are empty.
            this.observers.remove(observer);
        }

        final synchronized List snapshot() {
            // A copy taken under the lock, so events are delivered outside it while other threads
            // register or unregister.
            return new ArrayList(this.observers);
        }
    }

    /**
     * Static and synchronized on the class, so concurrent first registrations create only one
     * PlayerEvents.
     */
    static synchronized void listenToPlayer() {
        if (playerEvents == null) {
            playerEvents = new PlayerEvents();
            AudioPlayerClient.getInstance().addPlayCallbackListener(playerEvents);
        }
    }

    /**
     * Hands the player's events on: a change of audio to audioObservers, the rest to
     * stateObservers.
     */
    static final class PlayerEvents implements IAudioPlayCallbackListener {
        /**
         * Looked up on every event, so the relay always reaches the model's current lists.
         */
        private static List states() {
            return Holder.getInstance().stateObservers.snapshot();
        }

        @Override
        public final void onVpsStartCallback(String audioId) {
            for (Object observer : states()) {
                ((IAudioPlayCallbackListener) observer).onVpsStartCallback(audioId);
            }
        }

        @Override
        public final void onAudioPrepareCallBack(String audioId) {
            for (Object observer : states()) {
                ((IAudioPlayCallbackListener) observer).onAudioPrepareCallBack(audioId);
            }
        }

        @Override
        public final void onAudioPlayCallBack(String audioId) {
            for (Object observer : states()) {
                ((IAudioPlayCallbackListener) observer).onAudioPlayCallBack(audioId);
            }
        }

        @Override
        public final void onAudioPauseCallBack(String audioId) {
            for (Object observer : states()) {
                ((IAudioPlayCallbackListener) observer).onAudioPauseCallBack(audioId);
            }
        }

        @Override
        public final void onAudioCompleteCallBack(String audioId) {
            for (Object observer : states()) {
                ((IAudioPlayCallbackListener) observer).onAudioCompleteCallBack(audioId);
            }
        }

        @Override
        public final void onAudioErrorCallBack(String audioId, int what, int extra) {
            // The error codes are passed on unchanged.
            for (Object observer : states()) {
                ((IAudioPlayCallbackListener) observer).onAudioErrorCallBack(audioId, what, extra);
            }
        }

        @Override
        public final void onAudioIdChange(String oldAudioId, String newAudioId) {
            for (Object observer : Holder.getInstance().audioObservers.snapshot()) {
                ((IAudioPlayCallbackListener) observer).onAudioIdChange(oldAudioId, newAudioId);
            }
        }
    }

    /**
     * Both helpers share the configured database and executors and differ only in their table.
     */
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
        // Example: a stored "a#b##a" gives [a, b]: the empty piece between the two # is skipped
        // and the second a is already present. Calling it again does not duplicate ids.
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
        // A null track or one without id changes nothing and sends no notify.
        if (track == null || StringUtils.isEmpty(track.getId())) {
            return;
        }
        if (!this.recentAudios.contains(track)) {
            this.recentAudios.add(track);
        }
        if (!this.historyIds.contains(track.getId())) {
            this.historyIds.add(track.getId());
        }
        // save is called every time, also for a track already listed.
        this.trackCache.save(track);
        // Observers get only the added track in a one-element list, not the whole recent list.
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
        // Every matching row is updated and saved, not just the first; a track not in recentAudios
        // is not saved at all.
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
        // The lastTracks table is left as it is; only memory is cleared.
        this.audios = new ArrayList();
        this.currentTrack = null;
    }

    /**
     * Stores the player's play list, with the current track flagged, as the last session's list.
     */
    public final void save() {
        // The player's current track wins; currentTrack is used only when the player has none.
        List playlist = AudioPlayerClient.getInstance().getPlaylist();
        AudioTrack current = AudioPlayerClient.getInstance().getCurrentAudioTrack();
        if (current == null) {
            current = this.currentTrack;
        }
        List tracks = new ArrayList();
        if (playlist != null) {
            tracks.addAll(playlist);
        }
        // With no play list the single current track is stored; with neither, nothing is written
        // and the table keeps the previous session.
        if (tracks.isEmpty() && current != null) {
            tracks.add(current);
        }
        if (tracks.isEmpty()) {
            return;
        }
        for (Object item : tracks) {
            AudioTrack track = (AudioTrack) item;
            // Only tracks equal to current get flag 1, so this relies on AudioTrack.equals; with
            // no current track every flag is 0.
            track.setIsSelectedInPlayList(current != null && current.equals(track) ? 1 : 0);
        }
        // The copied list becomes audios, not the player's own list.
        this.audios = tracks;
        // The table is replaced, not merged.
        this.lastTracks.clear();
        // insertAll is given the flagged tracks in play-list order.
        this.lastTracks.insertAll(tracks);
    }

}
