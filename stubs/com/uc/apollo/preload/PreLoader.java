// Stand-in for the media player core's preloader: keeps the videos asked for in order; the platform player
// cannot fill a cache ahead of play, so nothing is fetched and each preload is reported as queued (what 1).
package com.uc.apollo.preload;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PreLoader {
    public static final int INFO_QUEUED = 1;
    public static final int INFO_REMOVED = 2;

    private static final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
    private static StatisticUploadListener statisticUploadListener;

    private static final class Task {
        final String url;
        final Map headers;
        final PreloadListener listener;

        Task(String url, Map headers, PreloadListener listener) {
            this.url = url;
            this.headers = headers;
            this.listener = listener;
        }
    }

    private PreLoader() {
    }

    public static boolean add(String id, String url, Map headers, PreloadListener listener) {
        if (id == null || url == null) {
            return false;
        }
        synchronized (tasks) {
            tasks.put(id, new Task(url, headers, listener));
        }
        if (listener != null) {
            listener.onInfo(id, INFO_QUEUED, 0);
        }
        return true;
    }

    public static boolean remove(String id) {
        Task task;
        synchronized (tasks) {
            task = tasks.remove(id);
        }
        if (task != null && task.listener != null) {
            task.listener.onInfo(id, INFO_REMOVED, 0);
        }
        return task != null;
    }

    public static int count() {
        synchronized (tasks) {
            return tasks.size();
        }
    }

    public static void setStatisticUploadListener(StatisticUploadListener listener) {
        statisticUploadListener = listener;
    }
}
