/*
 * Holds the ArticleDao built over the given cache database, reached by callers through the public
 * final field.
 */
package com.uc.application.infoflow.model.database.store;

import com.uc.application.infoflow.model.database.dao.ArticleDao;
import com.uc.application.infoflow.model.database.dao.CacheDatabase;

public final class ArticleStore {
    public final ArticleDao articleDao;

    public ArticleStore(CacheDatabase cacheDatabase) {
        this.articleDao = new ArticleDao(cacheDatabase);
    }
}
