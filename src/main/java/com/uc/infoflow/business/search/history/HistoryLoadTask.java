/*
 * Background loader that reads the saved history file and merges its four keyword arrays into
 * HistoryManager's lists. It appends rather than replaces and skips keywords already present, so
 * entries added before loading keep their place at the front. The JSON it expects is the shape
 * HistorySaveTask writes: a search_history object holding infoflow_search, wemedia_search,
 * video_search and audio_search string arrays.
 */
package com.uc.infoflow.business.search.history;

import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class HistoryLoadTask implements Runnable {
    final HistoryManager owner;

    HistoryLoadTask(HistoryManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i;
        String historyJson = FileUtils.readSmallFileTextContent(HistoryManager.historyFilePath, true);
        // An absent or empty file leaves all lists unchanged.
        if (!StringUtils.isEmpty(historyJson)) {
            // Any exception ends the load at that point, and arrays already merged stay merged.
            try {
                JSONObject history = new JSONObject(historyJson).optJSONObject("search_history");
                // If search_history is missing, history is null and this call throws, so the catch
                // ends the load with nothing added.
                JSONArray arr = history.optJSONArray("infoflow_search");
                if (arr != null && arr.length() > 0) {
                    for (int j = 0; j < arr.length(); j++) {
                        // Duplicates inside the file collapse to their first occurrence, because
                        // each add is seen by the next containsKeyword check. An empty keyword
                        // never counts as present, so it is added each time it appears.
                        if (!HistoryManager.containsKeyword(this.owner.infoflowHistory, arr.optString(j))) {
                            this.owner.infoflowHistory.add(new HistoryItem(arr.optString(j)));
                        }
                    }
                }
                arr = history.optJSONArray("wemedia_search");
                if (arr != null && arr.length() > 0) {
                    for (int j = 0; j < arr.length(); j++) {
                        if (!HistoryManager.containsKeyword(this.owner.wemediaHistory, arr.optString(j))) {
                            this.owner.wemediaHistory.add(new HistoryItem(arr.optString(j)));
                        }
                    }
                }
                arr = history.optJSONArray("video_search");
                if (arr != null && arr.length() > 0) {
                    for (int j = 0; j < arr.length(); j++) {
                        if (!HistoryManager.containsKeyword(this.owner.videoHistory, arr.optString(j))) {
                            this.owner.videoHistory.add(new HistoryItem(arr.optString(j)));
                        }
                    }
                }
                arr = history.optJSONArray("audio_search");
                if (arr != null && arr.length() > 0) {
                    for (i = 0; i < arr.length(); i++) {
                        if (!HistoryManager.containsKeyword(this.owner.audioHistory, arr.optString(i))) {
                            this.owner.audioHistory.add(new HistoryItem(arr.optString(i)));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
