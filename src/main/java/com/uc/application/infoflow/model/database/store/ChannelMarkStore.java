/*
 * ChannelStore bound to the ChannelDao.TABLE_CHANNEL_MARK table, so its channelDao reads and
 * writes that table.
 */
package com.uc.application.infoflow.model.database.store;

import com.uc.application.infoflow.model.database.dao.CacheDatabase;
import com.uc.application.infoflow.model.database.dao.ChannelDao;

public final class ChannelMarkStore extends ChannelStore {
    public ChannelMarkStore(CacheDatabase cacheDatabase) {
        super(cacheDatabase, ChannelDao.TABLE_CHANNEL_MARK);
    }
}
