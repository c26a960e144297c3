package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;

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

    /**
     * Brings the list and the map back in step after the list was changed: the map is rebuilt
     * from the list (article id to article), and empty entries and later copies of an id already
     * listed are dropped from the list.
     */
    public final void refresh() {
        ArrayList kept = new ArrayList();
        HashMap byId = new HashMap();
        for (Object item : articles) {
            if (!(item instanceof ChannelArticle)) {
                continue;
            }
            String id = ((ChannelArticle) item).getId();
            if (id != null && byId.containsKey(id)) {
                continue;
            }
            byId.put(id, item);
            kept.add(item);
        }
        articles.clear();
        articles.addAll(kept);
        articleMap.clear();
        articleMap.putAll(byId);
    }
}
