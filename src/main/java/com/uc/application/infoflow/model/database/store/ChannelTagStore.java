package com.uc.application.infoflow.model.database.store;

import com.uc.application.infoflow.model.database.dao.TagDao;
import com.uc.application.infoflow.model.database.dao.CacheDatabase;

public final class ChannelTagStore {
    public final TagDao tagDao;

    public ChannelTagStore(CacheDatabase cacheDatabase) {
        this.tagDao = new TagDao(cacheDatabase);
    }
}
