/*
 * Keeps the watch history as a list in memory, loaded on first use from a JSON array in the
 * key-value store and written back whole after every add. add removes earlier entries with the
 * same page url, stamps the item with the current time, puts it first and trims the tail. getItems
 * returns the list the recorder itself holds, so changes a caller makes to it show up in later
 * adds and saves.
 */
package com.uc.infoflow.business.media.myvideo.history;

import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of watched videos, newest first, kept across runs. A video watched again moves to the
 * front; the list holds at most MAX_COUNT videos.
 */
public final class HistoryRecorder {
    private static final String KEY_HISTORY = "video_watch_history";
    private static final int MAX_COUNT = 100;

    public static final class Holder {
        private static final HistoryRecorder INSTANCE = new HistoryRecorder();

        public static HistoryRecorder getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Null until getItems first loads it.
     */
    private List items;

    private HistoryRecorder() {
    }

    public final synchronized void add(HistoryItem item) {
        // An item without a page url is never recorded, since the page url is what identifies a
        // video here.
        if (item == null || StringUtils.isEmpty(item.pageUrl)) {
            return;
        }
        List list = getItems();
        // The loop walks backwards, so removing index i does not shift the entries still to be
        // checked. Every match is removed, not just the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (item.pageUrl.equals(((HistoryItem) list.get(i)).pageUrl)) {
                list.remove(i);
            }
        }
        item.watchTime = System.currentTimeMillis();
        list.add(0, item);
        // E.g. 100 stored plus a new one gives 101, so the last and oldest item is dropped.
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        save(list);
    }

    public final synchronized List getItems() {
        if (this.items == null) {
            this.items = load();
        }
        return this.items;
    }

    private static List load() {
        List list = new ArrayList();
        // A missing key reads as the empty string, which gives an empty list.
        String json = KeyValueStore.getStringValue(KEY_HISTORY, "");
        if (StringUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HistoryItem item = new HistoryItem();
                // optString gives "" for a missing field, and optLong gives 0.
                item.pageUrl = object.optString("pageUrl");
                item.articleId = object.optString("articleId");
                item.mTitle = object.optString("title");
                item.watchTime = object.optLong("time");
                list.add(item);
            }
        } catch (JSONException e) {
            // Malformed JSON discards everything read so far, so a bad entry leaves an empty
            // history rather than a partial one.
            list.clear();
        }
        return list;
    }

    private static void save(List list) {
        JSONArray array = new JSONArray();
        try {
            for (Object o : list) {
                HistoryItem item = (HistoryItem) o;
                JSONObject object = new JSONObject();
                object.put("pageUrl", item.pageUrl);
                object.put("articleId", item.articleId);
                object.put("title", item.mTitle);
                object.put("time", item.watchTime);
                array.put(object);
            }
        } catch (JSONException e) {
            // A failed put leaves the stored text as it was.
            return;
        }
        KeyValueStore.setStringValue(KEY_HISTORY, array.toString());
    }
}
