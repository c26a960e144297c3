package com.uc.application.infoflow.model.database.store;

import com.uc.application.infoflow.model.database.dao.ExpiredDataDao;
import com.uc.application.infoflow.model.database.dao.CacheDatabase;

public final class ExpiredDataStore {
    public final ExpiredDataDao expiredDataDao;

    public ExpiredDataStore(CacheDatabase cacheDatabase) {
        this.expiredDataDao = new ExpiredDataDao(cacheDatabase);
    }
}
