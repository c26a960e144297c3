/*
 * Holds a package-visible article map and a public index map; iterator() walks the article map's
 * live entries in HashMap order, which is unspecified.
 */
package com.uc.application.infoflow.model.articlemodel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ArticleDataStore {
    Map articleMap = new HashMap();
    public Map indexMap = new HashMap();

    ArticleDataStore() {
    }

    public final Iterator iterator() {
        return this.articleMap.entrySet().iterator();
    }
}
