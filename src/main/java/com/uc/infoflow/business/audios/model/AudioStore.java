/*
 * Caches album tracks, album info and per-track play progress in memory and passes them to
 * BaseModel observers. trackMap and albumMap are keyed by album id and progressMap by track id.
 * The getters create empty lists on demand, so a size of zero means nothing is cached yet.
 * loadTracks answers from memory when it can and otherwise queries the database helpers, whose
 * observer classes take over the result. When album info is already cached, it also asks the
 * network for tracks through requestTracks and fetchTracks, which page 15 tracks per request.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.sql.OrderByClause;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.album.AlbumItemTable;
import com.uc.infoflow.business.audios.model.album.AudioDbConfig;
import com.uc.infoflow.business.audios.model.album.AudioItemExtraInfoTable;
import com.uc.infoflow.business.audios.model.album.AudioTrackTable;
import com.uc.infoflow.business.audios.model.network.AlbumRequest;
import com.uc.infoflow.business.audios.model.network.AudioApi;
import com.uc.infoflow.business.audios.model.network.AudioConstDef;
import com.uc.infoflow.business.audios.model.network.AudioRequestParams;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.network.bean.AudioEntity;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.model.notify.DetailNotify;
import com.uc.infoflow.business.audios.model.notify.RequestNotify;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.util.base.string.StringUtils;

import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AudioStore extends BaseModel {
    private AudioApi networkHelper;
    public DatabaseHelper trackDb;
    public DatabaseHelper albumDb;
    public DatabaseHelper historyDb;
    /**
     * Album id to a list of Audio; findAlbumById searches every list, not only the one under its
     * key.
     */
    public Map albumMap;
    /**
     * Album id to its list of AudioTrackBean; getTrackList and findTracksById hand out these
     * stored lists themselves, so changes made to them show up in the cache.
     */
    public Map trackMap;
    /** The played tracks of each album, the newest first. */
    public Map audiosByAlbum = new HashMap();
    /**
     * Track id to an AudioEntity whose progress applyProgress copies onto matching track beans.
     */
    public Map progressMap;
    AudioSubscribeModel subscribeModel;
    /**
     * Fallback source of tracks for findTracksById when no cached album holds the requested id.
     */
    AudioModel dataSource;

    public AudioStore() {
        this.trackMap = new HashMap();
        this.albumMap = new HashMap();
        this.progressMap = new HashMap();
        this.networkHelper = new AudioApi();
        AudioDbConfig config = AudioDbConfig.InstanceHolder.getInstance();
        AudioTrackTable table = new AudioTrackTable();
        DatabaseHelper db = new DatabaseHelper(config.database, table, config.dbExecutor, config.postExecutor);
        // Track rows are read back sorted by AudioTrackTable.orderNum.
        db.orderBy = new OrderByClause(new DbColumn[]{AudioTrackTable.orderNum}, new Boolean[]{true});
        this.trackDb = db;
        DatabaseHelper albumHelper = AudioDbConfig.InstanceHolder.getInstance().createDatabaseHelper();
        albumHelper.orderBy = new OrderByClause(new DbColumn[]{AlbumItemTable.pos}, new Boolean[]{false});
        this.albumDb = albumHelper;
        config = AudioDbConfig.InstanceHolder.getInstance();
        AudioItemExtraInfoTable table2 = new AudioItemExtraInfoTable();
        this.historyDb = new DatabaseHelper(config.database, table2, config.dbExecutor, config.postExecutor);
        // Reads the whole extra-info table once at construction; AudioCacheLoadObserver gets the
        // rows.
        this.historyDb.queryAll(new AudioCacheLoadObserver(this));
    }

    public final void loadTracks(String albumId, int index, boolean needHistory) {
        getTrackList(albumId).size();
        // Tracks and album info come from memory when cached, otherwise from the database.
        if (getTrackList(albumId).size() == 0) {
            // AudioListQueryObserver gets the rows for this album together with the requested
            // index.
            this.trackDb.query(new DbColumn[]{AudioTrackTable.parentId}, new String[]{albumId}, new AudioListQueryObserver(this, albumId, index));
        } else {
            // Progress is refreshed on the cached beans before observers see them.
            applyProgress(getTrackList(albumId));
            notifyObservers(new RequestNotify(NotifyItem.State.LOAD_SUCCESS, albumId, getTrackList(albumId).size(), index));
        }
        if (getAlbumList(albumId).size() == 0) {
            // On a database miss the method stops here: CacheResultObserver gets the album row
            // plus needHistory and index, and no network request is made from this method.
            this.albumDb.query(new DbColumn[]{AlbumItemTable.id}, new String[]{String.valueOf(albumId)}, new CacheResultObserver(this, albumId, true, needHistory, index));
            return;
        }
        notifyObservers(new RequestNotify(NotifyItem.State.LOAD_SUCCESS, albumId, getAlbumList(albumId).size(), false, true, index));
        // Album info is known, so tracks are requested from the network with the album's hasUpdate
        // flag passed as needHistory.
        requestTracks(albumId, isSubscribed(albumId), index);
    }

    final void requestTracks(String albumId, boolean needHistory, int index) {
        AudioRequestParams params = new AudioRequestParams();
        params.albumId = albumId;
        params.position = index;
        params.requestFrom = AudioConstDef.RequestFrom.AUTO;
        fetchTracks(params, needHistory);
    }

    /**
     * Reads the played tracks of an album; the observers get them as an ItemsNotify (the album
     * window offers to go on with the last one).
     */
    public final void loadAudiosByAlbum(String albumId) {
        ThreadManager.post(ThreadManager.THREAD_WORK, new AudioQueryTask(this, albumId));
    }

    /**
     * Whether the album has tracks not loaded yet: fewer are cached than the album counts. An
     * album not known yet may have more.
     */
    public final boolean hasMoreTracks(String albumId) {
        Audio album = findAlbumById(albumId);
        // For example, 10 cached tracks of an album counting 25 give true; 25 of 25 give false.
        return album == null || getTrackList(albumId).size() < album.getTrackCount();
    }

    public final boolean isSubscribed(String albumId) {
        Audio album = findAlbumById(albumId);
        // Reads hasUpdate of the cached album; an album not in albumMap counts as not subscribed.
        return album != null ? album.isHasUpdate() : false;
    }

    public final void fetchTracks(AudioRequestParams params, boolean needHistory) {
        long lastPos = -1;
        long start = 0;
        // Non-automatic requests continue after the last cached track.
        if (params.requestFrom != AudioConstDef.RequestFrom.AUTO) {
            List<AudioTrackBean> list = getTrackList(params.albumId);
            if (list != null) {
                if (list != null && list.size() > 0) {
                    int lastIndex = list.size() - 1;
                    if (lastIndex >= 0) {
                        lastPos = list.get(lastIndex).getPos();
                    }
                }
            }
            // start becomes the pos of the last cached track, e.g. 30 when the list ends at pos
            // 30, or -1 when nothing is cached; AUTO requests keep 0.
            start = lastPos;
        }
        String albumId = params.albumId;
        // Asks for 15 tracks; AudioListObserver gets the response along with the original params.
        this.networkHelper.requestAlbumAudios(albumId, start, needHistory, 15, new AudioListObserver(this, params));
    }

    public final void loadTrackDetail(String audioId, int openLive) {
        // A cached track is answered at once without a request; openLive rides along in the
        // notify's count field.
        AudioTrackBean trackBean = findTrackById(audioId);
        if (trackBean != null) {
            DetailNotify detailNotify = new DetailNotify(NotifyItem.State.LOAD_SUCCESS);
            detailNotify.count = openLive;
            detailNotify.detail = trackBean;
            notifyObservers(detailNotify);
            return;
        }
        AudioDetailObserver observer = new AudioDetailObserver(this, openLive, audioId);
        AlbumRequest request = new AlbumRequest();
        // Otherwise the track is fetched by GET from /1/obj/tracks/ followed by its id, with the
        // API's common parameters, and AudioDetailObserver handles the reply.
        RequestBuilder builder = request.append("/1/obj/tracks/").append(audioId).append("?");
        builder.method = "GET";
        builder.extraParams = this.networkHelper.commonParams;
        request.build().execute(observer);
    }

    /**
     * Renumbers sortOrder to match list position and rewrites the album's rows in trackDb; a
     * missing or empty list changes nothing.
     */
    final void updateTrackIndex(String albumId) {
        List<AudioTrackBean> list = (List) this.trackMap.get(albumId);
        if (list != null && !list.isEmpty()) {
            int i;
            for (i = 0; i < list.size(); i++) {
                AudioTrackBean bean = list.get(i);
                if (bean != null) {
                    // E.g. a list of three beans gets 0, 1 and 2.
                    bean.sortOrder = i;
                }
            }
            // Old rows for the album are deleted before the list is inserted again, so the table
            // holds the new order instead of old and new rows side by side.
            this.trackDb.delete(new DbColumn[]{AudioTrackTable.parentId}, new String[]{String.valueOf(albumId)}, null);
            this.trackDb.insertAll(list);
        }
    }

    /**
     * Never returns null: an album without an entry gets a new empty list stored under its id, so
     * later adds to it land in the cache.
     */
    public final List getTrackList(String albumId) {
        List value = (List) this.trackMap.get(albumId);
        if (value == null) {
            value = new ArrayList();
            this.trackMap.put(albumId, value);
        }
        return value;
    }

    /**
     * Scans every album list in albumMap and returns the first Audio whose id matches, or null.
     */
    public final Audio findAlbumById(String albumId) {
        for (Map.Entry entry : (Set<Map.Entry>) this.albumMap.entrySet()) {
            for (Audio album : (List<Audio>) entry.getValue()) {
                if (StringUtils.equals(album.getId(), albumId)) {
                    return album;
                }
            }
        }
        return null;
    }

    private List getAlbumList(String albumId) {
        List value = (List) this.albumMap.get(albumId);
        if (value == null) {
            value = new ArrayList();
            this.albumMap.put(albumId, value);
        }
        return value;
    }

    /**
     * Returns a new list holding the same bean objects, so callers can reorder or trim it without
     * touching trackMap.
     */
    public final List copyTrackList(String albumId) {
        List<AudioTrackBean> list = new ArrayList();
        List<AudioTrackBean> tracks = getTrackList(albumId);
        if (!(tracks == null || tracks.isEmpty())) {
            list.addAll(tracks);
        }
        return list;
    }

    /**
     * Returns the whole track list of the album that holds audioId, with progress applied, or
     * null.
     */
    public final List findTracksById(String audioId) {
        // Nothing is looked up while the audioStateQuery message answers null.
        if (((String) MessageSender.getInstance().sendMessageSync(MsgIds.audioStateQuery)) == null) {
            return null;
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.trackMap.entrySet()) {
            List<AudioTrackBean> value = (List) entry.getValue();
            for (AudioTrackBean bean : value) {
                if (StringUtils.equals(bean.getId(), audioId)) {
                    applyProgress(value);
                    // The cached list itself is returned, not a copy.
                    return value;
                }
            }
        }
        AudioModel model = this.dataSource;
        List list = model.audios;
        AudioTrack track = new AudioTrack();
        track.setId(audioId);
        // The fallback applies only when dataSource.audios contains a track with this id, as
        // judged by AudioTrack's equals.
        if (list == null || list.isEmpty() || !list.contains(track)) {
            return null;
        }
        List list2 = new ArrayList();
        list2.addAll(AudioUtils.toTrackBeans(list));
        // The converted list is returned whole even if cacheTracks drops some or all of its
        // albums.
        cacheTracks(list2);
        return list2;
    }

    /**
     * Groups tracks by album id, skipping null tracks, and puts each kept group into trackMap,
     * replacing any list already stored for that album.
     */
    private void cacheTracks(List list) {
        Map<String, List> map = new HashMap();
        for (AudioTrackBean track : (List<AudioTrackBean>) list) {
            if (track != null) {
                if (map.containsKey(track.getAlbumId())) {
                    List list2 = map.get(track.getAlbumId());
                    if (list2 != null) {
                        list2.add(track);
                    }
                } else {
                    List<AudioTrackBean> list3 = new ArrayList();
                    list3.add(track);
                    map.put(track.getAlbumId(), list3);
                }
            }
        }
        // Only albums with at least six tracks are cached.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            List value = (List) ((Map.Entry) it.next()).getValue();
            // For example, 8 tracks of one album and 3 of another leave only the first album to be
            // cached.
            if (value == null || value.size() < 6) {
                it.remove();
            }
        }
        if (map.size() > 0) {
            this.trackMap.putAll(map);
        }
    }

    /**
     * Returns the first bean with a matching id across all albums; the scan ends with null as soon
     * as it meets an album whose list is null.
     */
    public final AudioTrackBean findTrackById(String audioId) {
        for (Map.Entry entry : (Set<Map.Entry>) this.trackMap.entrySet()) {
            List<AudioTrackBean> list = (List) entry.getValue();
            if (list == null) {
                return null;
            }
            for (AudioTrackBean bean : list) {
                if (StringUtils.equals(bean.getId(), audioId)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Changes the beans in place; tracks with no progressMap entry keep their progress.
     */
    final void applyProgress(List<AudioTrackBean> list) {
        if (this.progressMap != null) {
            for (AudioTrackBean track : list) {
                AudioEntity track2 = (AudioEntity) this.progressMap.get(track.getId());
                if (track2 != null) {
                    track.progress = track2.progress;
                }
            }
        }
    }

    public final void setAlbumSubscribed(String albumId, boolean subscribed) {
        Audio album = findAlbumById(albumId);
        if (album != null) {
            // Only the cached Audio is changed; nothing is written to albumDb, and an unknown
            // album is ignored.
            album.setHasUpdate(subscribed);
        }
        this.albumMap.get(albumId);
    }

    /**
     * Returns at most the first three cached tracks in list order, converted by
     * AudioUtils.toDisplayTracks; e.g. five tracks give the first three, two give both.
     */
    public final List getTopTracks(String albumId) {
        List<AudioTrackBean> list = new ArrayList();
        List<AudioTrackBean> tracks = getTrackList(albumId);
        if (!(tracks == null || tracks.isEmpty())) {
            if (tracks.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    list.add(tracks.get(i));
                }
            } else {
                list.addAll(tracks);
            }
        }
        return AudioUtils.toDisplayTracks(list);
    }
}
