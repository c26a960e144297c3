package com.uc.application.infoflow.model.articlemodel;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArticleDataCache {
    public ArrayList articles = new ArrayList();
    public HashMap articleMap = new HashMap();

    /**
     * Clears both collections together so the list and the map stay in step.
     */
    public final void clear() {
        articles.clear();
        articleMap.clear();
    }
}
