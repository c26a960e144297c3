/*
 * Wraps one ChannelDao bound to the table a subclass passes in, and adds list helpers that match
 * ChannelItems by id. merge folds a fresh list into a stored one, filterChannels keeps the given
 * channels that are in the table, and copyRefreshTime carries refresh times across lists. Every
 * lookup is a linear scan through find, so each helper takes time proportional to the product of
 * the two list sizes. In merge and copyRefreshTime the earlier item's refreshTime always wins over
 * the new data.
 */
package com.uc.application.infoflow.model.database.store;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.database.dao.CacheDatabase;
import com.uc.application.infoflow.model.database.dao.ChannelDao;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored channel list; ChannelArticleStore keeps the channels of the feed, ChannelMarkStore the
 * marked ones.
 */
public class ChannelStore {
    public final ChannelDao channelDao;

    protected ChannelStore(CacheDatabase cacheDatabase, String table) {
        this.channelDao = new ChannelDao(cacheDatabase, table);
    }

    /**
     * Returns the first item with a matching id, or null; every element is cast to ChannelItem, so
     * the list must hold nothing else.
     */
    private static ChannelItem find(List channels, long channelId) {
        for (Object item : channels) {
            if (((ChannelItem) item).id == channelId) {
                return (ChannelItem) item;
            }
        }
        return null;
    }

    /**
     * Stored channels take the data of the new ones with their id; new ids are added at the end.
     */
    public final void merge(List stored, List channels) {
        for (Object item : channels) {
            ChannelItem channelItem = (ChannelItem) item;
            ChannelItem old = find(stored, channelItem.id);
            if (old != null) {
                // refreshTime is saved and put back so it keeps the stored item's value whatever
                // copyFrom copies.
                long refreshTime = old.refreshTime;
                old.copyFrom(channelItem);
                old.refreshTime = refreshTime;
            } else {
                // The new item itself is appended, not a copy. Example: stored [1], channels [2,
                // 1] gives [1 with new data, 2]; a repeated id later in channels finds the item
                // already appended and is copied into it.
                stored.add(channelItem);
            }
        }
    }

    /**
     * Those of the given channels that are stored.
     */
    public final List filterChannels(List channels) {
        List result = new ArrayList();
        if (channels == null) {
            return result;
        }
        // The stored list is read from the table once per call; the result keeps the order of the
        // given channels.
        List stored = this.channelDao.queryChannelList();
        for (Object item : channels) {
            if (find(stored, ((ChannelItem) item).id) != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * New channels keep the refresh time the old ones with their id had.
     */
    public static void copyRefreshTime(List channels, List oldChannels) {
        // A null list makes this do nothing; channels with no match keep their own refresh time.
        if (channels == null || oldChannels == null) {
            return;
        }
        for (Object item : channels) {
            ChannelItem old = find(oldChannels, ((ChannelItem) item).id);
            if (old != null) {
                ((ChannelItem) item).refreshTime = old.refreshTime;
            }
        }
    }
}
