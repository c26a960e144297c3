/*
 * Keeps four recent-keyword lists (infoflow, wemedia, video, audio) in one lazily created instance
 * and persists them through background tasks. The add methods push a keyword to the front, moving
 * it if it is already present and capping the list at 10. The get and remove methods address
 * entries by position and return null or false when the position is out of range. save and load
 * post HistorySaveTask and HistoryLoadTask, which read and write these same lists on the
 * background thread. Several methods are static but act on getInstance(), so static and instance
 * calls reach the same lists.
 */
package com.uc.infoflow.business.search.history;

import com.uc.app.AppPaths;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HistoryManager {
    /**
     * The file that save writes and load reads, under the app data directory.
     */
    static final String historyFilePath = (AppPaths.getDataDir() + "search/search_history");
    public List wemediaHistory = new ArrayList();
    List infoflowHistory = new ArrayList();
    public List videoHistory = new ArrayList();
    public List audioHistory = new ArrayList();

    /**
     * Returns false for a null list or an empty keyword, so an empty keyword never counts as
     * present; null entries are skipped.
     */
    static boolean containsKeyword(List keywords, String keyword) {
        if (keywords != null && StringUtils.isNotEmpty(keyword)) {
            Iterator it = keywords.iterator();
            while (it.hasNext()) {
                HistoryItem item = (HistoryItem) it.next();
                if (item != null && StringUtils.equals(item.keyword, keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The holder class is initialised on the first call, which creates the single instance at that
     * moment.
     */
    public static HistoryManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static void addKeyword(String keyword, List keywordStore) {
        if (StringUtils.isEmpty(keyword) || keywordStore == null) {
            return;
        }
        int i;
        int index = -1;
        // Finds the first existing copy, so re-adding a keyword moves it instead of duplicating
        // it.
        for (i = 0; i < keywordStore.size(); i++) {
            if (keyword.equals(((HistoryItem) keywordStore.get(i)).keyword)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            keywordStore.remove(index);
        }
        // Drops the last (oldest) entry once the list already holds 10. For example, 10 entries
        // plus a new keyword go to 9 and then back to 10 with the new one first. Re-adding an
        // existing keyword removes its old copy first, so nothing else is dropped. A list longer
        // than 10, which loading can produce, loses only one entry per add.
        if (keywordStore.size() >= 10) {
            i = keywordStore.size() - 1;
            keywordStore.remove(i);
        }
        keywordStore.add(0, new HistoryItem(keyword));
    }

    public final void addVideoKeyword(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            addKeyword(keyword, this.videoHistory);
        }
    }

    public static String getVideoKeyword(int position) {
        HistoryManager instance = getInstance();
        List list = instance.videoHistory;
        // Valid positions are 0..size-1; on an empty list size-1 is -1, so every position returns
        // null.
        if (position < 0 || position > list.size() - 1) {
            return null;
        }
        return ((HistoryItem) list.get(position)).keyword;
    }

    public static boolean removeVideoKeyword(int position) {
        List list = getInstance().videoHistory;
        if (position < 0 || position > list.size() - 1) {
            return false;
        }
        // Later entries shift down by one, so positions held elsewhere after this index refer to
        // different keywords.
        list.remove(position);
        return true;
    }

    public final void addWemediaKeyword(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            addKeyword(keyword, this.wemediaHistory);
        }
    }

    public static String getWemediaKeyword(int position) {
        HistoryManager instance = getInstance();
        List list = instance.wemediaHistory;
        if (position < 0 || position > list.size() - 1) {
            return null;
        }
        return ((HistoryItem) list.get(position)).keyword;
    }

    public static boolean removeWemediaKeyword(int position) {
        List list = getInstance().wemediaHistory;
        if (position < 0 || position > list.size() - 1) {
            return false;
        }
        list.remove(position);
        return true;
    }

    public final void addAudioKeyword(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            addKeyword(keyword, this.audioHistory);
        }
    }

    /**
     * Unlike the video and wemedia getters this is an instance method, but it uses the same bounds
     * rule.
     */
    public final String getAudioKeyword(int position) {
        if (position < 0 || position > this.audioHistory.size() - 1) {
            return null;
        }
        return ((HistoryItem) this.audioHistory.get(position)).keyword;
    }

    public final void save() {
        // Returns at once, and the task writes the lists as they are when it runs, not as they
        // were when save was called.
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new HistorySaveTask(this));
    }

    public final void load() {
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new HistoryLoadTask(this));
    }

    private static final class SingletonHolder {
        private static HistoryManager INSTANCE = new HistoryManager();
    }
}
