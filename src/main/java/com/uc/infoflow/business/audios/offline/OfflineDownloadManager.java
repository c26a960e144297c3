/*
 * Tracks offline audio downloads by moving AudioBean objects between sets: allBeans keeps every
 * bean ever queued, pendingBeans waits for a start, downloadingBeans holds requests in flight and
 * failedBeans holds those that failed. The constructor registers the manager with AudioDownloader
 * and sets up the download service, so download callbacks reach onDownloadSuccess and
 * onDownloadFail. Code elsewhere in the package fills pendingBeans and allBeans and then calls
 * startPendingDownloads. Callbacks match a bean by url, first against allBeans and then against
 * the set it should be in. On success, weakly held XmlyOfflineListener objects are notified.
 */
package com.uc.infoflow.business.audios.offline;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.base.download.DownloadServiceProxy;
import com.uc.base.system.SystemContextHolder;
import com.uc.infoflow.base.download.DownloadTaskInfo;
import com.uc.infoflow.business.audios.download.AudioBean;
import com.uc.infoflow.business.audios.download.AudioDownloader;
import com.uc.infoflow.business.audios.download.IAudioDownloadListener;
import com.uc.infoflow.business.audios.stats.AudioStats;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class OfflineDownloadManager implements IAudioDownloadListener {
    /**
     * Nothing in this class removes from this set, so containsUrl still matches a url after its
     * download has succeeded or failed.
     */
    LinkedHashSet allBeans = new LinkedHashSet();
    LinkedHashSet pendingBeans = new LinkedHashSet();
    private LinkedHashSet downloadingBeans = new LinkedHashSet();
    private LinkedHashSet failedBeans = new LinkedHashSet();
    /**
     * Holds WeakReference entries to XmlyOfflineListener; a cleared reference is skipped when
     * listeners are notified.
     */
    Set listeners = new LinkedHashSet();

    public OfflineDownloadManager() {
        AudioDownloader.getInstance().addListener(this);
        DownloadServiceProxy.InstanceHolder.getInstance().init(SystemContextHolder.AppContext.getApplicationContext());
    }

    /**
     * Each bean goes into downloadingBeans before its request, so a callback can find it. The set
     * is cleared after the loop because calling remove on it while its iterator is in use would
     * throw ConcurrentModificationException.
     */
    public final synchronized void startPendingDownloads() {
        Iterator it = this.pendingBeans.iterator();
        while (it.hasNext()) {
            AudioBean bean = (AudioBean) it.next();
            this.downloadingBeans.add(bean);
            AudioDownloader.getInstance().download(bean.url, bean.id);
        }
        this.pendingBeans.clear();
    }

    /**
     * Returns false for a null or empty url without scanning; otherwise does a linear scan of
     * allBeans by url.
     */
    private boolean containsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Iterator it = this.allBeans.iterator();
        while (it.hasNext()) {
            if (url.equals(((AudioBean) it.next()).url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final synchronized void onDownloadSuccess(String url, DownloadTaskInfo info) {
        if (containsUrl(url)) {
            AudioBean bean = findBeanByUrl(url, this.downloadingBeans);
            if (bean != null) {
                if (info != null) {
                    // The local file uri comes from the task's directory plus file name; with a
                    // null info the bean keeps its old uri.
                    bean.uri = Uri.fromFile(new File(info.filePath, info.fileName));
                }
                this.downloadingBeans.remove(bean);
            } else {
                AudioBean bean2 = findBeanByUrl(url, this.failedBeans);
                if (bean2 != null) {
                    if (info != null) {
                        bean2.uri = Uri.fromFile(new File(info.filePath, info.fileName));
                    }
                    this.failedBeans.remove(bean2);
                }
            }
            notifyOfflineSuccess(url);
            AudioStats.getInstance();
            AudioStats.reportOfflineDownload(1, 1);
        }
    }

    /**
     * The value passed in is the download url, not the bean id.
     */
    private void notifyOfflineSuccess(String id) {
        for (WeakReference ref : (Set<WeakReference>) this.listeners) {
            XmlyOfflineListener listener = (XmlyOfflineListener) ref.get();
            if (listener != null) {
                listener.onOfflineSuccess(id);
            }
        }
    }

    @Override
    public final synchronized void onDownloadFail(String url, DownloadTaskInfo info) {
        if (containsUrl(url)) {
            AudioBean bean = findBeanByUrl(url, this.downloadingBeans);
            if (bean != null) {
                if (info != null) {
                    bean.uri = Uri.fromFile(new File(info.filePath, info.fileName));
                }
                this.downloadingBeans.remove(bean);
                this.failedBeans.add(bean);
            }
        }
    }

    /**
     * Returns the first bean in iteration order whose url matches, or null for an empty url, a
     * null set or no match.
     */
    private static AudioBean findBeanByUrl(String url, Set set) {
        if (!TextUtils.isEmpty(url) && set != null) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                AudioBean bean = (AudioBean) it.next();
                if (url.equals(bean.url)) {
                    return bean;
                }
            }
        }
        return null;
    }
}
