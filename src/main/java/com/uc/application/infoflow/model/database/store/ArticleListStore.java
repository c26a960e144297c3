/*
 * Holds the ArticleListDao built over the given cache database, reached by callers through the
 * public final field.
 */
package com.uc.application.infoflow.model.database.store;

import com.uc.application.infoflow.model.database.dao.ArticleListDao;
import com.uc.application.infoflow.model.database.dao.CacheDatabase;

public final class ArticleListStore {
    public final ArticleListDao articleListDao;

    public ArticleListStore(CacheDatabase cacheDatabase) {
        this.articleListDao = new ArticleListDao(cacheDatabase);
    }
}
