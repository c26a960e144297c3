/*
 * ChannelStore bound to the ChannelDao.TABLE_CHANNEL table, so its channelDao reads and writes
 * that table.
 */
package com.uc.application.infoflow.model.database.store;

import com.uc.application.infoflow.model.database.dao.CacheDatabase;
import com.uc.application.infoflow.model.database.dao.ChannelDao;

public final class ChannelArticleStore extends ChannelStore {
    public ChannelArticleStore(CacheDatabase cacheDatabase) {
        super(cacheDatabase, ChannelDao.TABLE_CHANNEL);
    }
}
