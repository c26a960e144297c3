package com.uc.application.infoflow.model.articlemodel;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArticleDataCache {
    public ArrayList articles = new ArrayList();
    public HashMap articleMap = new HashMap();
    /**
     * Follow state (Boolean) per we-media origin id, as the user last set it.
     */
    public HashMap followStates = new HashMap();

    /**
     * Clears both collections together so the list and the map stay in step.
     */
    public final void clear() {
        articles.clear();
        articleMap.clear();
    }
}
