/*
 * Holds recommended tracks as ChannelItems, loads them from a local recommendation table and
 * answers id lookups over them. The DatabaseHelper is built from the shared AudioDbConfig
 * instance; loadTracks queries it only while tracks is empty, and hasTrack and findTrackById
 * search the in-memory list two levels deep.
 */
package com.uc.infoflow.business.audios.model;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.framework.database.DatabaseHelper;
import com.uc.infoflow.business.audios.model.album.AudioDbConfig;
import com.uc.infoflow.business.audios.model.album.RecommendItemTable;
import com.uc.infoflow.business.audios.model.notify.FooterNotify;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.util.base.string.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AudioRecommendModel extends BaseModel {
    public DatabaseHelper database;
    public List tracks = new ArrayList();

    AudioRecommendModel() {
        AudioDbConfig instance = AudioDbConfig.InstanceHolder.getInstance();
        this.database = new DatabaseHelper(instance.database, new RecommendItemTable(), instance.dbExecutor, instance.postExecutor);
    }

    /**
     * Returns a fresh month-day formatter on each call; SimpleDateFormat is not thread-safe and
     * each caller gets its own instance.
     */
    static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("MM-dd");
    }

    /**
     * Searches the top-level items and one level of their sub items, comparing the string form of
     * each id with trackId. The first match wins, so a top-level item beats a sub item with the same
     * id. Returns null when nothing matches.
     */
    public final ChannelItem findTrackById(String trackId) {
        if (this.tracks != null) {
            Iterator it = this.tracks.iterator();
            while (it.hasNext()) {
                ChannelItem channelItem = (ChannelItem) it.next();
                // Ids are compared as strings, so an item with id 42 matches trackId "42".
                if (StringUtils.equals(String.valueOf(channelItem.id), trackId)) {
                    return channelItem;
                }
                if (channelItem.subItems != null) {
                    Iterator it2 = channelItem.subItems.iterator();
                    while (it2.hasNext()) {
                        ChannelItem channelItem2 = (ChannelItem) it2.next();
                        if (StringUtils.equals(String.valueOf(channelItem2.id), trackId)) {
                            return channelItem2;
                        }
                    }
                    continue;
                }
            }
        }
        return null;
    }

    public final boolean hasTrack(String trackId) {
        // A null or empty id returns false without walking the list.
        return StringUtils.isNotEmpty(trackId) && findTrackById(trackId) != null;
    }

    public final void loadTracks() {
        // With tracks already loaded, observers get an immediate footer success notification
        // instead of a second database query.
        if (this.tracks.isEmpty()) {
            this.database.queryAll(new TabLoadObserver(this));
        } else {
            notifyObservers(new FooterNotify(NotifyItem.State.LOAD_SUCCESS));
        }
    }
}
