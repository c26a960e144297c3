/*
 * Starts, tracks and finishes downloads on two paths: the app's own download engine through
 * DownloadTaskManager and DownloadController, and the Android DownloadManager service. Engine
 * events reach updateObserver, which records each task's last status by URL, reports changes to
 * InfoFlowStatReporter and forwards progress to weakly held listeners. System downloads are queued
 * by enqueueDownload into downloadDir. When one completes, DownLoadCompleteReceiver passes the
 * file to handleDownloadedUri, which runs InstallCheckTask in the background. One shared instance
 * is created by getInstance, and its constructor registers task types 5 and 6.
 */
package com.uc.infoflow.base.download.business;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.uc.base.system.StorageLocator;
import com.uc.base.system.context.AppContext;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.download.DownloadController;
import com.uc.infoflow.base.download.DownloadStatusUtils;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.DownloadTaskManager;
import com.uc.infoflow.base.download.service.IDownloadServiceClient;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.webcontent.webwindow.UserAgentHelper;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class InfoFlowDownloader implements IDownloadServiceClient {
    private static InfoFlowDownloader sInstance;

    /**
     * Fixed when the class loads; enqueueDownload appends file names directly to this string and
     * also treats it as the root every destination must stay under.
     */
    public static final String downloadDir = StorageLocator.getDownloadPath();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public final static InfoFlowDownloader getInstance() {
        if (sInstance == null) {
            sInstance = new InfoFlowDownloader();
        }

        return sInstance;
    }

    private final DownloadTaskManager mTaskManager;
    public List mListeners;
    public String mTargetName;
    /**
     * Maps a task's url to the converted status last seen in updateObserver; a url never seen
     * counts as status 0.
     */
    public HashMap mTaskStatusMap;

    public InfoFlowDownloader() {
        mTaskManager = new DownloadTaskManager(AppContext.getContext(), this);

        mListeners = new ArrayList();
        mTargetName = "";
        mTaskStatusMap = new HashMap();

        // findTask only returns tasks whose category is one of these registered types, and
        // sendStatEvent creates tasks of type 6.
        mTaskManager.addTaskType(5);
        mTaskManager.addTaskType(6);

        File dir = new File(downloadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public final void updateCreateTaskEvent(int type, int id, DownloadTask task) {
        // Nothing to do here
    }

    /**
     * Handles an engine event: converts the task's status, forces 1008 when the event type is
     * UI_DELETED, reports transitions, stores the new status, then notifies listeners. Objects
     * other than DownloadTask are ignored.
     */
    @Override
    public final void updateObserver(int type, Object object) {
        if (object instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) object;
            int status = DownloadStatusUtils.convertStatus(task.info.status);
            // A deleted task's own status already reads deleted; the event says so too.
            if (DownloadStatusUtils.UI_DELETED == type) {
                status = 1008;
            }
            String url = task.info.url;
            Integer saved = (Integer) mTaskStatusMap.get(url);
            int savedStatus = saved == null ? 0 : saved.intValue();
            // Statistics fire only when the status differs from the stored one. "0" is sent when
            // the previous status was 0, 1008, or 1006 followed by anything but 1008; "1"
            // accompanies 1005 and "2" accompanies 1006. A url first seen at 1005 reports "0" then
            // "1", and a repeat of 1005 reports nothing.
            if (savedStatus != status) {
                if (savedStatus == 0 || savedStatus == 1008 ||
                        (savedStatus == 1006 && status != 1008)) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportDownload("0");
                }
                if (status == 1005) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportDownload("1");
                }
                else if (status == 1006) {
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportDownload("2");
                }
            }
            // The map is keyed by task.info.url, while listeners below receive
            // task.info.originUrl.
            mTaskStatusMap.put(url, status);

            // Cleared weak references are skipped but stay in the list; progress is a percentage
            // scaled to a fraction, so mProgress 45 arrives as 0.45.
            if (mListeners != null) {
                Iterator iterator = mListeners.iterator();
                while (iterator.hasNext()) {
                    WeakReference ref = (WeakReference) iterator.next();
                    InfoFlowDownloadListener listener = (InfoFlowDownloadListener) ref.get();
                    if (listener != null) {
                        new StringBuilder("percent =").append(task.mProgress)
                                .append("mDownloadUrl = ").append(task.info.url);
                        listener.onUpdateDownloadStatus(task.info.originUrl, status, task.mProgress / 100f);
                    }
                }
            }
        }
    }

    /**
     * Searches every task DownloadController knows for the first whose originUrl equals url and
     * whose category is a registered type; a null url or no match gives null.
     */
    public final DownloadTask findTask(String url) {
        DownloadTask task;
        DownloadTaskManager taskManager = mTaskManager;
        if (url != null) {
            Context context = AppContext.getContext();
            List taskList = DownloadController.getInstance(context).getAllTasks();
            Iterator iterator = taskList.iterator();
            while (iterator.hasNext()) {
                task = (DownloadTask) iterator.next();
                if (url.equals(task.info.originUrl) && taskManager.taskTypes.contains(task.info.category)) {
                    return task;
                }
            }
        }

        return null;
    }

    /**
     * Divides by 1048576 and formats two decimals in the default locale, e.g. 1572864 bytes gives
     * "1.50"; returns null if formatting throws.
     */
    public static String formatSizeInMb(long bytes) {
        float mb = bytes / 1048576f;
        String result = null;
        try {
            result = String.format("%.2f", Float.valueOf(mb));
        }
        catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }

        return result;
    }

    /**
     * Starts downloading url into filePath/fileName with the download engine (type 6, so this
     * downloader's listeners hear about it). Always returns -1.
     */
    public final static int sendStatEvent(String zipUrl, String filePath, String fileName) {
        if (!StringUtils.isEmpty(zipUrl) && !StringUtils.isEmpty(filePath) && !StringUtils.isEmpty(fileName)) {
            DownloadTaskManager.addTask(DownloadTask.Factory.create(zipUrl, filePath, fileName, 6));
        }
        return -1;
    }

    /**
     * Reacts to system download broadcasts, acting only on completion. It reads mTargetName from
     * the enclosing downloader, so it must be created through an instance.
     */
    public class DownLoadCompleteReceiver extends BroadcastReceiver {
        public DownLoadCompleteReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
                long id = intent.getLongExtra("extra_download_id", -1);
                DownloadManager manager = (DownloadManager) AppContext.getContext().getSystemService("download");
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(id);
                Cursor cursor = manager.query(q);
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    int reason = cursor.getColumnIndex("reason");
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    int idx1 = cursor.getColumnIndex("total_size");
                    long totalSize = cursor.getInt(idx1);
                    idx1 = cursor.getColumnIndex("bytes_so_far");
                    long bytesSoFar = cursor.getInt(idx1);
                    idx1 = cursor.getColumnIndex("local_uri");
                    String uriStr = cursor.getString(idx1);
                    cursor.getInt(reason);
                    StringBuilder sb = new StringBuilder();
                    sb.append(title).append("\n");
                    sb.append("Downloaded ").append(bytesSoFar).append(" / ").append(totalSize);

                    switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        String name;
                        // When the saved file's last path segment contains the non-empty
                        // mTargetName, that name is stored in KeyValueStore under a fixed key
                        // before install handling.
                        if (StringUtils.isNotEmpty(uriStr)) {
                            Uri uri = Uri.parse(uriStr);
                            if (uri != null) {
                                name = uri.getLastPathSegment();
                                if (StringUtils.isNotEmpty(name) && 
                                        StringUtils.isNotEmpty(mTargetName) && 
                                        name.contains(mTargetName)) {
                                    KeyValueStore.setStringValue("F8E8AABA0D73D6A7E19BD871D614BC3C", name);
                                }
                            }
                        }
                        handleDownloadedUri(Uri.parse(uriStr));
                        break;
                    // A failed download shows an error toast and removes its entry from
                    // DownloadManager by id.
                    case DownloadManager.STATUS_FAILED: {
                        ToastManager toastManager = ToastManager.getInstance();
                        toastManager.show(Theme.getString(R.string.download_mgmt_toast_msg_err_nospaces), 0);
                        manager.remove(id);
                        break;
                    }
                    default:
                        break;
                    }
                }
            }
            else if (intent.getAction().equals("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
                // notification clicks need no handling
            }
        }
    }

    /**
     * Null URIs are dropped; otherwise InstallCheckTask runs on the background thread and, for APK
     * or ZIP files, sends MSG_INSTALL_DOWNLOADED_FILE, which DownloadMessageHandler turns into an
     * install intent.
     */
    public final void handleDownloadedUri(Uri uri) {
        if (uri != null) {
            // check the file type off the main thread and ask for installation
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new InstallCheckTask(this, uri));
        }
    }

    /**
     * Listeners are held through WeakReference, so registering does not keep them alive; null or
     * an already registered listener is not added again.
     */
    public final void addListener(
            InfoFlowDownloadListener listener) {
        if (listener != null && indexOfListener(listener) < 0) {
            mListeners.add(new WeakReference(listener));
        }
    }

    /**
     * Compares each referent by identity and returns the first matching position, or -1 for null
     * or no match.
     */
    public final int indexOfListener(
            InfoFlowDownloadListener listener) {
        if (listener != null) {
            List listeners = mListeners;
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                if (((WeakReference) listeners.get(i)).get() == listener) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the converted status and the raw progress percentage of the task found by findTask,
     * or null when none matches; unlike updateObserver, progress is not divided by 100.
     */
    public final Pair getTaskProgress(String url) {
        Pair pair = null;
        DownloadTask task = findTask(url);
        if (task != null) {
            int status = DownloadStatusUtils.convertStatus(task.info.status);
            float progress = task.mProgress;
            pair = Pair.create(Integer.valueOf(status), Float.valueOf(progress));
        }

        return pair;
    }

    /**
     * These three pass the url straight to DownloadController, with no check that the task exists
     * or has a registered type.
     */
    public static void restartTask(String url) {
        DownloadController.getInstance(AppContext.getContext()).restartTask(url);
    }

    public static void deleteTask(String url) {
        DownloadController.getInstance(AppContext.getContext()).deleteTask(url, true);
    }

    public static void pauseTask(String url) {
        DownloadController.getInstance(AppContext.getContext()).pauseTask(url);
    }

    /**
     * Queues url with the system DownloadManager and returns its id cast to int. It returns -1
     * when the destination falls outside downloadDir, its path cannot be resolved, or enqueue
     * throws. The user agent comes from UserAgentHelper, and checkForRoaming only decides whether
     * a visible notification is shown, titled and described by the URL's last path segment.
     */
    public static int enqueueDownload(String url, boolean checkForRoaming, String subdir) {
        int id;

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.addRequestHeader("User-Agent", UserAgentHelper.getUserAgentString());

        if (checkForRoaming) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle("\u4e0b\u8f7d");
            request.setDescription(downloadUri.getLastPathSegment());
        }

        // The destination joins downloadDir, the URL's last path segment and subdir with no
        // separators added; e.g. "/d/", "a.apk" and "" give "/d/a.apk".
        File dstFile = new File(downloadDir + downloadUri.getLastPathSegment() + subdir);
        try {
            // Both paths are canonicalized, and the target must start with the base plus a
            // separator, so a name resolving outside downloadDir returns -1 before anything is
            // queued.
            String baseDir = new File(downloadDir).getCanonicalPath() + File.separator;
            if (!dstFile.getCanonicalPath().startsWith(baseDir)) {
                return -1;
            }
        }
        catch (IOException e) {
            return -1;
        }
        request.setDestinationUri(Uri.fromFile(dstFile));

        Context context = AppContext.getContext();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            id = (int) manager.enqueue(request);
        }
        catch(Exception e){
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportException("e_system_download", e.toString(),
                    "uri=" + Uri.fromFile(dstFile).toString() + " lastPath=" + downloadUri.getLastPathSegment());
            return -1;
        }
        return id;
    }

}
