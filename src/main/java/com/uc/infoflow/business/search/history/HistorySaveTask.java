/*
 * Background writer that turns HistoryManager's four keyword lists into one JSON document and
 * replaces the history file with it. The result is a search_history object holding
 * infoflow_search, wemedia_search, video_search and audio_search arrays of strings, the shape
 * HistoryLoadTask reads back.
 */
package com.uc.infoflow.business.search.history;

import com.uc.util.base.file.FileUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HistorySaveTask implements Runnable {
    final HistoryManager owner;

    HistorySaveTask(HistoryManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i;
        try {
            JSONObject historyInfo = new JSONObject();
            JSONArray infoflowHistory = new JSONArray();
            // Each array keeps list order, so the newest keyword, at index 0, is still first after
            // a reload.
            for (i = 0; i < this.owner.infoflowHistory.size(); i++) {
                infoflowHistory.put(i, ((HistoryItem) this.owner.infoflowHistory.get(i)).keyword);
            }
            historyInfo.putOpt("infoflow_search", infoflowHistory);
            JSONArray wemediaHistory = new JSONArray();
            for (i = 0; i < this.owner.wemediaHistory.size(); i++) {
                wemediaHistory.put(i, ((HistoryItem) this.owner.wemediaHistory.get(i)).keyword);
            }
            historyInfo.putOpt("wemedia_search", wemediaHistory);
            JSONArray videoHistory = new JSONArray();
            for (i = 0; i < this.owner.videoHistory.size(); i++) {
                videoHistory.put(i, ((HistoryItem) this.owner.videoHistory.get(i)).keyword);
            }
            historyInfo.putOpt("video_search", videoHistory);
            JSONArray audioHistory = new JSONArray();
            for (i = 0; i < this.owner.audioHistory.size(); i++) {
                audioHistory.put(i, ((HistoryItem) this.owner.audioHistory.get(i)).keyword);
            }
            historyInfo.putOpt("audio_search", audioHistory);
            JSONObject object = new JSONObject();
            object.putOpt("search_history", historyInfo);
            File file = new File(HistoryManager.historyFilePath);
            // An existing file is deleted before the write; a missing one is created first.
            if (file.exists()) {
                file.delete();
            } else {
                FileUtils.createNewFile(HistoryManager.historyFilePath);
            }
            // The text is written as UTF-8. A JSONException can only arise while building the
            // document, before any file step, so it leaves the file as it was.
            FileUtils.writeSmallFileTextContent(HistoryManager.historyFilePath, object.toString(), "UTF-8", true);
        } catch (JSONException e) {
        }
    }
}
