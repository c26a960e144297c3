/*
 * Tracks one batch of AudioBean downloads by moving each bean between sets by state. A bean is
 * pending until startDownload, then downloading or failed, then succeeded or failed as callbacks
 * arrive from the shared AudioDownloader. The constructor registers this instance as a listener,
 * so it receives every download callback and keeps only those whose url belongs to the batch. Once
 * no bean is left downloading, checkBatchComplete hands the succeeded beans to the batch listener,
 * and a later callback for a batch url reports again.
 */
package com.uc.infoflow.business.audios.download;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.base.push.PushUtils;
import com.uc.infoflow.base.download.DownloadTaskInfo;
import com.uc.infoflow.business.audios.stats.AudioStats;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 批量下载音频工具类，在成功创建实例后，需要在适当的机会调用startDownload开始批量下载 <br>
 */
public final class AudioBatchDownloader implements IAudioDownloadListener {

    /**
     * May be null, in which case completion is never reported.
     */
    private IAudioBatchDownloadListener batchListener;
    
    /**
     * Every bean given to the constructor, never changed afterwards; containsUrl uses it to ignore
     * callbacks for downloads started by other callers.
     */
    private LinkedHashSet allTasks = new LinkedHashSet();
    /**
     * Beans not yet submitted; startDownload empties it.
     */
    private LinkedHashSet pendingTasks = new LinkedHashSet();
    // 下载中的任务列表
    private LinkedHashSet downloadingTasks = new LinkedHashSet();
    // 下载失败的任务列表
    private LinkedHashSet failedTasks = new LinkedHashSet();
    // 下载成功的任务列表
    private LinkedHashSet succeededTasks = new LinkedHashSet();

    /**
     * 创建批量下载工具类实例
     * 
     * @param beanList
     *            要下载的音频列表。
     * @param l
     *            监听回调
     */
    public AudioBatchDownloader(List beanList, IAudioBatchDownloadListener l) {
        // beanList must be non-null, since addAll throws on null.
        pendingTasks.addAll(beanList);
        allTasks.addAll(beanList);
        batchListener = l;
        // Stays registered on the singleton until a ListenerRemover removes it.
        AudioDownloader.getInstance().addListener(this);
    }

    /**
     * 开始下载。
     */
    public synchronized void startDownload() {
    	// Every pending bean with a url and id is moved to downloadingTasks before its download
    	// starts; the rest go to failedTasks. A cached file can call back quickly, but the
    	// callback is posted to thread 2.
    	Iterator itr = pendingTasks.iterator();
    	while (itr.hasNext()) {
    		AudioBean bean = (AudioBean) itr.next();
    		// A bean without url or id is failed at once and no request is made for it.
    		if (TextUtils.isEmpty(bean.url) || TextUtils.isEmpty(bean.id)) {
    			failedTasks.add(bean);
    			continue;
    		}
    		downloadingTasks.add(bean);
    		AudioDownloader.getInstance().download(bean.url, bean.id);
    	}
		// Cleared so that a second startDownload submits nothing again.
		pendingTasks.clear();
		// No request was made, so no callback will come, and the batch is reported now. For
		// example, two beans that both lack an id give onComplete with an empty list. An empty
		// beanList reports nothing at all.
		if (downloadingTasks.isEmpty() && !failedTasks.isEmpty()) {
			checkBatchComplete();
		}
    }

    @Override
    public synchronized void onDownloadSuccess(String url, DownloadTaskInfo taskInfo) {
        if (containsUrl(url)) {
            AudioBean task = findTaskByUrl(url, downloadingTasks);
            if (task != null) {
            	if (taskInfo != null) {
            		task.uri = getUri(taskInfo);
            	}
                downloadingTasks.remove(task);
                succeededTasks.add(task);
            } else {
            	// A success for a url whose bean already failed moves that bean to succeeded.
            	AudioBean result_task = findTaskByUrl(url, failedTasks);
            	if (result_task != null) {
            		if (taskInfo != null) {
            			result_task.uri = getUri(taskInfo);
            		}
            		failedTasks.remove(result_task);
                    succeededTasks.add(result_task);
            	}
            }
            checkBatchComplete();
        }
    }

    @Override
    public synchronized void onDownloadFail(String url, DownloadTaskInfo taskInfo) {
        if (containsUrl(url)) {
            AudioBean task = findTaskByUrl(url, downloadingTasks);
            if (task != null) {
            	if (taskInfo != null) {
            		task.uri = getUri(taskInfo);
            	}
            	// errCode is -1 when no task info came, as when download fails for lack of free
            	// space.
            	AudioStats.getInstance().reportDownloadError(taskInfo != null ? taskInfo.errCode : -1);
				PushUtils.reportDownloadError(taskInfo != null ? taskInfo.errCode : -1);
            	downloadingTasks.remove(task);
                failedTasks.add(task);
            }
            checkBatchComplete();
        }
    }

	/**
	 * Returns the first bean in the pool whose url equals url, or null.
	 */
	private static AudioBean findTaskByUrl(String url, Set taskPool) {
		if (TextUtils.isEmpty(url) || taskPool == null) {
			return null;
		}
		Iterator itr = taskPool.iterator();
		while (itr.hasNext()) {
			AudioBean task_ = (AudioBean) itr.next();
			if (url.equals(task_.url)) {
				return task_;
			}
		}
		return null;
	}
	
	private static Uri getUri(DownloadTaskInfo taskInfo) {
		return taskInfo == null ? null : Uri.fromFile(new File(taskInfo.filePath, taskInfo.fileName));
	}

    private boolean containsUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
        	Iterator itr = allTasks.iterator();
            while (itr.hasNext()) {
            	AudioBean task = (AudioBean) itr.next();
                if (url.equals(task.url)) {
                    return true;
                }
            }
        }
        return false;
    }

	/**
	 * With nothing left downloading, passes a copy of the succeeded beans, in insertion order, to
	 * the listener.
	 */
	private synchronized void checkBatchComplete() {
		if (downloadingTasks.size() <= 0) {
			new StringBuilder("AudioBatchDownloader: batchTaskDownloadingComplete:").append(
					succeededTasks.size());
			if (batchListener != null) {
				List list = new ArrayList(succeededTasks.size());
				Iterator itr = succeededTasks.iterator();
				while (itr.hasNext()) {
					list.add((AudioBean) itr.next());
				}
				batchListener.onComplete(new ArrayList(list));
			}
		}
	}

}
