/*
 * Keeps one shared, mutable list of articles, reached through ArticleCacheInstance.getInstance();
 * clear() empties that same list in place, so anyone holding the list reference sees it emptied.
 */
package com.uc.application.infoflow.model.articlemodel;

import java.util.ArrayList;
import java.util.List;

public final class ArticleCache {
    public List articles;

    public static final class ArticleCacheInstance {
        private static ArticleCache instance = new ArticleCache();

        public static ArticleCache getInstance() {
            return instance;
        }
    }

    ArticleCache(byte b) {
        this();
    }

    private ArticleCache() {
        this.articles = new ArrayList();
    }

    public final void clear() {
        this.articles.clear();
    }
}
