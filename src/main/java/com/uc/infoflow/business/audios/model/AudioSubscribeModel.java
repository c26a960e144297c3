/*
 * Keeps the user's album subscriptions in memory and in three tables: subscribeDb for the
 * subscription list, trackDb for stored album details and pendingDb for pending albums.
 * loadSubscribes reads the table through SubscribeCacheObserver, and fetchSubscribes and
 * checkUpdates hand network pages to observer classes that report back to this model;
 * mergeSubscribes is the step that fills a fetched page from trackDb and appends it. Changes reach
 * views as PagedListNotify, ListRefreshNotify and AlbumNotify through notifyObservers. The lists
 * are plain ArrayLists that nothing here synchronizes.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.framework.database.DaoObserver;
import com.uc.framework.database.DatabaseHelper;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.sql.OrderByClause;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.album.AlbumItemTable;
import com.uc.infoflow.business.audios.model.album.AudioDbConfig;
import com.uc.infoflow.business.audios.model.album.AudioSubscribeTable;
import com.uc.infoflow.business.audios.model.album.AudioTrackTable;
import com.uc.infoflow.business.audios.model.album.PendingAlbumTable;
import com.uc.infoflow.business.audios.model.network.AudioApi;
import com.uc.infoflow.business.audios.model.network.AudioRequestParams;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;
import com.uc.infoflow.business.audios.model.notify.AlbumNotify;
import com.uc.infoflow.business.audios.model.notify.ListRefreshNotify;
import com.uc.infoflow.business.audios.model.notify.PagedListNotify;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subscription state. subscribeList holds the paged AlbumDetail entries persisted in subscribeDb,
 * subscribedAlbums answers membership checks, and pendingList holds albums not yet in
 * subscribeList.
 */
public final class AudioSubscribeModel extends BaseModel {
    /**
     * Subscriptions in the order appended; fetchSubscribes pages on from the pos of the last one.
     */
    public List subscribeList;
    /**
     * containsAlbum checks it with Audio.equals, isSubscribed by id.
     */
    public List subscribedAlbums;
    public List pendingList;
    /**
     * Not set by the constructor; updateAlbum reads it.
     */
    AudioStore audioModel;
    public AudioApi networkHelper;
    public DatabaseHelper subscribeDb;
    public DatabaseHelper trackDb;
    public DatabaseHelper pendingDb;
    boolean loading;

    /**
     * Result handling is posted to ThreadManager queue 2 instead of running on the caller's
     * thread.
     */
    static void postSubscribeResult(AudioSubscribeModel model, boolean subscribed, Audio album, int operation) {
        ThreadManager.post(ThreadManager.THREAD_UI, new SubscribeResultRunnable(model, subscribed, album, operation));
    }

    /**
     * All three lists start empty, so the first loadSubscribes reads the database.
     */
    AudioSubscribeModel() {
        this.subscribeList = new ArrayList();
        this.subscribedAlbums = new ArrayList();
        this.pendingList = new ArrayList();
        this.networkHelper = new AudioApi();
        AudioDbConfig config = AudioDbConfig.InstanceHolder.getInstance();
        AudioSubscribeTable table = new AudioSubscribeTable();
        DatabaseHelper subscribeHelper = new DatabaseHelper(config.database, table, config.dbExecutor, config.postExecutor);
        // The two pos orderings use opposite flags, so subscribeDb and trackDb read pos in
        // opposite directions.
        subscribeHelper.orderBy = new OrderByClause(new DbColumn[]{AudioSubscribeTable.pos}, new Boolean[]{false});
        this.subscribeDb = subscribeHelper;
        // trackDb comes from the config's factory, unlike the other two helpers, which are built
        // here with explicit tables.
        DatabaseHelper trackHelper = AudioDbConfig.InstanceHolder.getInstance().createDatabaseHelper();
        trackHelper.orderBy = new OrderByClause(new DbColumn[]{AudioTrackTable.pos}, new Boolean[]{true});
        this.trackDb = trackHelper;
        config = AudioDbConfig.InstanceHolder.getInstance();
        PendingAlbumTable pendingTable = new PendingAlbumTable();
        this.pendingDb = new DatabaseHelper(config.database, pendingTable, config.dbExecutor, config.postExecutor);
    }

    /**
     * operation goes to SubscribeFetchObserver; the answer comes back through that observer, not
     * as a return value.
     */
    public final void checkUpdates(int operation) {
        new StringBuilder("checkSubscribeUpdate ").append(this.subscribeList);
        // Always asks from -1 with refresh on, unlike fetchSubscribes, which pages from the last
        // loaded entry.
        this.networkHelper.requestFollowedAlbums(-1, true, new SubscribeFetchObserver(this, operation));
    }

    /**
     * Replaces the whole table. Rows are deleted before inserting, so entries gone from memory do
     * not survive.
     */
    final void saveSubscribeList() {
        this.subscribeDb.deleteAll();
        this.subscribeDb.insertAll(this.subscribeList);
    }

    /**
     * Relies on Audio.equals. A null album gives false.
     */
    public final boolean containsAlbum(Audio album) {
        // A null subscribedAlbums also gives false.
        return (this.subscribedAlbums == null || album == null || !this.subscribedAlbums.contains(album)) ? false : true;
    }

    public final boolean isSubscribed(String albumId) {
        if (this.subscribedAlbums == null || albumId == null) {
            return false;
        }
        // Compares ids only, so a different object with the same id counts as subscribed.
        for (Audio album : (List<Audio>) this.subscribedAlbums) {
            if (StringUtils.equals(album.getId(), albumId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shallow copy. Gives null only when subscribeList itself is null.
     */
    public final List copySubscribeList() {
        if (this.subscribeList == null) {
            return null;
        }
        List<AlbumDetail> list = new ArrayList();
        list.addAll(this.subscribeList);
        return list;
    }

    /**
     * Copies the update info onto every matching subscription. Skipped entirely when subscribeList
     * is null. The AlbumNotify is sent only when the store has no album with this id.
     */
    public final void updateAlbum(Audio source) {
        if (this.subscribeList != null) {
            for (AlbumDetail album : (List<AlbumDetail>) this.subscribeList) {
                // Every entry with the id is updated, not just the first.
                if (StringUtils.equals(album.getId(), source.getId())) {
                    album.setHasUpdate(source.isHasUpdate());
                }
            }
            // Sent whether or not any entry matched; source must not be null, since its id is read
            // above.
            PagedListNotify spl = new PagedListNotify(NotifyItem.State.LOAD_SUCCESS);
            spl.total = 16;
            notifyObservers(spl);
            Audio audioInStore = this.audioModel.findAlbumById(source.getId());
            if (audioInStore == null) {
                notifyObservers(new AlbumNotify(NotifyItem.State.LOAD_SUCCESS, source));
            }
        }
    }

    /**
     * Reads the database when nothing is loaded or FORCE_NET is asked. Otherwise it answers from
     * memory without reloading.
     */
    public final void loadSubscribes(LoadType loadType, boolean isEdit) {
        this.subscribeList.size();
        // Example: a loaded list with FORCE_LOCAL answers at once; an empty list or FORCE_NET
        // queries subscribeDb through createLoadObserver.
        if (this.subscribeList.size() == 0 || loadType == LoadType.FORCE_NET) {
            this.subscribeDb.queryAll(createLoadObserver(isEdit, loadType));
        } else {
            // No list is set on this notify.
            notifyObservers(new PagedListNotify(NotifyItem.State.LOAD_SUCCESS));
        }
    }

    /**
     * start is -1 for an empty list, otherwise the pos of the last loaded subscription.
     */
    public final void fetchSubscribes(AudioRequestParams params, boolean needRefresh) {
        long start = -1;
        // Paging continues after the last loaded subscription.
        if (this.subscribeList != null && this.subscribeList.size() > 0) {
            int lastIndex = this.subscribeList.size() - 1;
            if (lastIndex >= 0) {
                // Example: entries with pos 40, 35, 31 give start 31.
                start = ((AlbumDetail) this.subscribeList.get(lastIndex)).getPos();
            }
        }
        // params goes to FollowedAlbumsObserver and is not used by the request itself.
        this.networkHelper.requestFollowedAlbums(start, needRefresh, new FollowedAlbumsObserver(this, params));
    }

    public final DaoObserver createLoadObserver(boolean isEdit, LoadType loadType) {
        // isEdit and loadType are handed on unchanged, though the argument order differs from the
        // observer's constructor.
        return new SubscribeCacheObserver(this, loadType, isEdit);
    }

    public final Observer createNetObserver(boolean isClear, int operation) {
        return new AlbumActionObserver(this, isClear, operation);
    }

    /**
     * Appends a fetched page: collects the ids, fills the entries from stored album details, drops
     * entries already in subscribeList and sends the live list. A null or empty page changes
     * nothing and sends nothing.
     */
    final void mergeSubscribes(List whatList) {
        if (whatList != null && !whatList.isEmpty()) {
            String[] albumIds = new String[whatList.size()];
            for (int i = 0; i < whatList.size(); i++) {
                AlbumDetail album = (AlbumDetail) whatList.get(i);
                // String.valueOf turns a null id into "null".
                albumIds[i] = String.valueOf(album.getId());
                // Every incoming entry gets the same fixed album id. clearUnreadCount passes that
                // same value to its update.
                album.setAlbumId("199999");
            }
            // Fill the new entries with album details already stored locally.
            List<Audio> cacheList = this.trackDb.queryIn(AlbumItemTable.id, albumIds);
            // queryIn returns its rows directly, so this database read runs on the calling thread.
            if (cacheList != null) {
                // Keyed by id; of two stored rows with one id the later wins.
                Map<String, Audio> cacheMap = new HashMap();
                for (Audio album2 : cacheList) {
                    cacheMap.put(album2.getId(), album2);
                }
                for (AlbumDetail album3 : (List<AlbumDetail>) whatList) {
                    // Only cached rows with a non-empty id are copied in.
                    if (cacheMap.containsKey(album3.getId()) && cacheMap.get(album3.getId()) != null && StringUtils.isNotEmpty(cacheMap.get(album3.getId()).getId())) {
                        album3.copyFrom(cacheMap.get(album3.getId()));
                    }
                }
            }
            // Duplicates are removed before appending, and observers receive the live
            // subscribeList reference.
            AudioUtils.removeDuplicates(this.subscribeList, whatList);
            this.subscribeList.addAll(whatList);
            PagedListNotify spl = new PagedListNotify(NotifyItem.State.LOAD_SUCCESS);
            spl.list = this.subscribeList;
            notifyObservers(spl);
        }
    }

    public final Audio findSubscribeById(String albumId) {
        // Unlike the checks above, subscribeList must be non-null here; gives the first match or
        // null.
        for (AlbumDetail album : (List<AlbumDetail>) this.subscribeList) {
            if (StringUtils.equals(album.getId(), albumId)) {
                return album;
            }
        }
        return null;
    }

    /**
     * True only when the item was added. A null item, a null list or an item already present gives
     * false.
     */
    public static boolean addIfAbsent(Object result, List list) {
        boolean changed = false;
        // Presence is decided by contains, so by equals. Example: list [a] with a gives false and
        // stays [a]; with b gives true and [a, b].
        if (!(result == null || list == null || list.contains(result))) {
            list.add(result);
            changed = true;
        }
        return changed;
    }

    /**
     * Removes only the first entry whose id matches. Every element must be an AudioItemBase.
     */
    public static void removeById(String albumId, List containers) {
        // Linear search that leaves i at the first match or -1.
        int i = 0;
        while (true) {
            if (i >= containers.size()) {
                i = -1;
                break;
            }
            if (StringUtils.equals(((AudioItemBase) containers.get(i)).getId(), albumId)) {
                break;
            }
            i++;
        }
        if (i >= 0) {
            // remove(int) removes by index, so exactly the matching element goes.
            containers.remove(i);
        }
    }

    /**
     * Prunes pendingList in place, dropping entries with an empty id or already in subscribeList.
     * When subscribeList is null nothing is pruned and the result is empty.
     */
    public final List getPendingAlbums() {
        List<AlbumDetail> pendings = new ArrayList();
        if (this.subscribeList != null) {
            // Entries are removed from pendingList itself through the iterator, so the next call
            // sees the pruned list.
            Iterator<AlbumDetail> it = this.pendingList.iterator();
            while (it.hasNext()) {
                AlbumDetail album = it.next();
                if (StringUtils.isEmpty(album.getId())) {
                    it.remove();
                } else if (this.subscribeList.contains(album)) {
                    it.remove();
                } else {
                    pendings.add(album);
                }
            }
        }
        return AudioUtils.toDisplayAlbums(pendings);
    }

    public final void postListResult(NotifyItem.State state, List resultList) {
        // Carries whatever list the caller passes, which may be null.
        ListRefreshNotify result = new ListRefreshNotify(state);
        result.list = resultList;
        notifyObservers(result);
    }

    /**
     * Only the first pending entry with a matching id is changed.
     */
    public final void setPendingFlag(AlbumDetail apply, boolean pending) {
        // A null pendingList or no match changes nothing.
        if (this.pendingList != null) {
            for (AlbumDetail album : (List<AlbumDetail>) this.pendingList) {
                if (StringUtils.equals(apply.getId(), album.getId())) {
                    // The flag is copied as given: true sets isSubscribed true.
                    album.isSubscribed = pending;
                    return;
                }
            }
        }
    }

    public final void clearUnreadCount(String audioAlbumId) {
        // Only subscriptions are looked up, not pending albums; an unknown id changes nothing.
        Audio audio = findSubscribeById(audioAlbumId);
        // The write runs only for an AlbumDetail with a positive sequence, so a count already at 0
        // costs no database update.
        if ((audio instanceof AlbumDetail) && ((AlbumDetail) audio).sequence > 0) {
            ((AlbumDetail) audio).sequence = 0;
            // The in-memory count is set to 0 before this write is issued.
            this.subscribeDb.update(new DbColumn[]{AudioSubscribeTable.progress}, new String[]{"0"}, audioAlbumId, "199999");
        }
    }
}
