/*
 * Keeps the hot news article list as one JSON array string. The eager singleton loads that string
 * once from the data store, and every successful save rewrites it. loadArticles parses the string
 * into HotNewsArticle objects through fromJson. saveArticles serialises a list through toJson,
 * stores it, and replaces the in-memory string only when the store reports success. A string that
 * fails to parse is deleted from the store and dropped, so later loads return an empty list until
 * the next successful save.
 */
package com.uc.base.push.business;

import com.uc.base.data.adapter.DataAdapter;
import com.uc.browser.DataService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HotNewsCache {
    private static HotNewsCache sInstance = new HotNewsCache();
    /**
     * JSON array text of the last loaded or saved list; null means loadArticles returns an empty
     * list.
     */
    private String cachedJson;

    public static HotNewsCache getInstance() {
        return sInstance;
    }

    private HotNewsCache() {
        com.uc.base.common.bean.StringBean stored = loadFromStore();
        if (stored != null) {
            this.cachedJson = stored.getString();
            new StringBuilder("HotNewsModel : load from file ").append(this.cachedJson);
        }
    }

    private static com.uc.base.common.bean.StringBean loadFromStore() {
        try {
            return DataService.loadData("datapushhotnews", "datapushhotnewstablename", com.uc.base.common.bean.StringBean.class);
        } catch (Exception e) {
            // Any load failure counts as an empty cache and leaves cachedJson null.
            return null;
        }
    }

    public final List loadArticles() {
        ArrayList arrayList = new ArrayList();
        if (this.cachedJson != null) {
            try {
                JSONArray jsonArray = new JSONArray(this.cachedJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    HotNewsArticle article = HotNewsArticle.fromJson(jsonArray.getJSONObject(i).toString());
                    if (article != null) {
                        arrayList.add(article);
                    }
                }
            } catch (Exception e) {
                // Deleting the stored record stops a corrupt entry from failing again on the next
                // start; articles parsed before the failing element stay in the returned list.
                DataAdapter.dataService.delete("datapushhotnews", "datapushhotnewstablename");
                this.cachedJson = null;
            }
        }
        return arrayList;
    }

    public final boolean saveArticles(List list) {
        if (list != null) {
            try {
                JSONArray jsonArray = new JSONArray();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String json = HotNewsArticle.toJson((HotNewsArticle) it.next());
                    if (json != null) {
                        // Each element must serialise to a JSON object, or new JSONObject throws
                        // and the save returns false before the store is touched.
                        jsonArray.put(new JSONObject(json));
                    }
                }
                String content = jsonArray.toString();
                boolean saved = false;
                if (content != null) {
                    com.uc.base.common.bean.StringBean bean = new com.uc.base.common.bean.StringBean();
                    bean.string = content;
                    if (DataService.saveData("datapushhotnews", "datapushhotnewstablename", bean)) {
                        this.cachedJson = bean.getString();
                        saved = true;
                    }
                }
                if (saved) {
                    this.cachedJson = content;
                }
                return saved;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
