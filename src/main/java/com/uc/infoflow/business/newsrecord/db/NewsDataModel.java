/*
 * Holds the reading-history records in memory and keeps them backed by the news_record table
 * through a DatabaseHelper built from the shared config. loadItems replaces the memory list with
 * the table's rows sorted by visit time. deleteItems removes records from both the list and the
 * table. notifyDataChanged writes the list size to the key-value store. indexOfId finds a record
 * by its article id, and deleteItems uses it to keep memory and table in step.
 */
package com.uc.infoflow.business.newsrecord.db;

import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.framework.database.DaoObserver;
import com.uc.framework.database.DatabaseHelper;
import com.uc.infoflow.business.config.ConfigManager;
import com.uc.model.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading history: the records in memory, newest first, and the table they are kept in.
 */
public final class NewsDataModel {
    /**
     * loadItems replaces this list wholesale, while deleteItems edits it in place.
     */
    public List items = new ArrayList();
    public DatabaseHelper dbHelper;

    public interface IOnGetCallback {
        void onResult(List list);
    }

    public static final class NewsDataModelHolder {
        private static NewsDataModel instance = new NewsDataModel();

        public static NewsDataModel getInstance() {
            return instance;
        }
    }

    private NewsDataModel() {
        ConfigManager configManager = ConfigManager.Holder.getInstance();
        // The helper gets the config's database, this table's column mapping, and the config's
        // work and UI executors.
        this.dbHelper = new DatabaseHelper(configManager.database, new NewsRecordTable(), configManager.workExecutor, configManager.uiExecutor);
    }

    /**
     * The index of the record of that article id, or -1.
     */
    public static int indexOfId(List list, String id) {
        // A null list or an empty id finds nothing.
        if (list == null || TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            // Items that are not NewsRecordItem, or have no article, are skipped. The first match
            // wins.
            if (item instanceof NewsRecordItem && ((NewsRecordItem) item).article != null && id.equals(((NewsRecordItem) item).article.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the stored record count, which the personal centre shows, in step with the list.
     */
    public final void notifyDataChanged() {
        // It counts this.items, so callers change the list before calling it.
        KeyValueStore.setIntValue("D1D9B9933E216E71B492E77DE767C32D", this.items.size());
    }

    /**
     * Reads every record from the table, newest visit first, and hands the list to the callback
     * on the UI thread.
     */
    public final void loadItems(final IOnGetCallback callback) {
        this.dbHelper.queryAll(new DaoObserver() {
            @Override
            public void onResult(Object result) {
                List loaded = new ArrayList();
                if (result instanceof List) {
                    for (Object row : (List) result) {
                        // Rows that are not NewsRecordEntry are skipped. Each kept row becomes an
                        // Article through convertFrom and is wrapped with its visit time and show
                        // type.
                        if (row instanceof NewsRecordEntry) {
                            NewsRecordEntry entry = (NewsRecordEntry) row;
                            Article article = new Article();
                            article.convertFrom(entry);
                            NewsRecordItem item = new NewsRecordItem(article);
                            item.visitTime = entry.time;
                            item.showType = entry.showType;
                            // This is an insertion sort, newest first. The new item goes after
                            // every item with an equal or later time, so equal times keep table
                            // order. E.g. with times 9,5 loaded, a new 5 gives 9,5,5 and a new 7
                            // gives 9,7,5.
                            int index = 0;
                            while (index < loaded.size() && ((NewsRecordItem) loaded.get(index)).visitTime >= item.visitTime) {
                                index++;
                            }
                            loaded.add(index, item);
                        }
                    }
                }
                // The model keeps its own list and hands the callback a copy, so the caller's
                // changes do not touch the model's list.
                items = loaded;
                if (callback != null) {
                    callback.onResult(new ArrayList(loaded));
                }
            }
        });
    }

    /**
     * Removes the given records from memory and from the table.
     */
    public final void deleteItems(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Ids are collected even when the record is not in memory, so it is still deleted from the
        // table.
        List ids = new ArrayList();
        for (Object obj : list) {
            if (obj instanceof NewsRecordItem && ((NewsRecordItem) obj).article != null) {
                String id = ((NewsRecordItem) obj).article.getId();
                int index = indexOfId(this.items, id);
                if (index >= 0) {
                    this.items.remove(index);
                }
                ids.add(id);
            }
        }
        if (!ids.isEmpty()) {
            // One delete covers all the ids through the id column. The stored count is refreshed
            // only when at least one id was collected.
            this.dbHelper.deleteIn(NewsRecordTable.idColumn, ids);
            notifyDataChanged();
        }
    }
}
