/*
 * Downloads audio by url through the shared download service into a tmp folder. Each finished file
 * is then renamed into the audio directory under its id, and that directory serves as a
 * size-limited cache. download trims the cache, reports an existing file as success at once,
 * checks free space and submits a task tagged with the id. Service events come through
 * downloadClient and are posted to the UI thread as DownloadUpdateTask, which moves the file and
 * calls notifySuccess or notifyFail. Those two post tasks that call each registered listener.
 */
package com.uc.infoflow.business.audios.download;

import android.content.Intent;
import android.text.TextUtils;

import com.uc.base.download.DownloadServiceProxy;
import com.uc.base.download.IDownloadClient;
import com.uc.base.system.app.AppContext;
import com.uc.util.base.file.FileUtils;
import com.uc.infoflow.base.download.DownloadStatusUtils;
import com.uc.infoflow.base.download.DownloadTask;
import com.uc.infoflow.base.download.DownloadTaskInfo;
import com.uc.infoflow.base.download.business.InfoFlowDownloader;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 音频下载器
 */
public final class AudioDownloader {

    private static final class Holder {
    	private static final AudioDownloader instance = new AudioDownloader();
    }
    
    public static AudioDownloader getInstance() {
    	return Holder.instance;
    }

    protected static final String audioDir = InfoFlowDownloader.downloadDir + "audio" + File.separator;
    private static final String tmpDir = audioDir + "tmp" + File.separator;
    /**
     * 100 MB, that is 104,857,600 bytes.
     */
    private static final long CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * Listeners are notified in registration order; ListenerRemover removes entries.
     */
    Set listeners = new LinkedHashSet();
    private Comparator fileTimeComparator = new FileModifiedComparator(this);

    /**
     * Events may arrive off the UI thread, and posting moves their handling onto it.
     */
    private IDownloadClient.Stub downloadClient = new IDownloadClient.Stub() {
    	
    	@Override
		public void updateObserver(int eventType, DownloadTaskInfo taskInfo) {
			ThreadManager.post(ThreadManager.THREAD_UI, new DownloadUpdateTask(AudioDownloader.this, eventType, taskInfo));
		}
    	
		@Override
		public void updateCreateTaskEvent(int requestId, int type, DownloadTaskInfo taskInfo) {
        }
	};

	private AudioDownloader() {
		DownloadServiceProxy.InstanceHolder.getInstance().addClient(10, downloadClient);
	}
    
	public final void addListener(IAudioDownloadListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Callers pass the url here, and listeners receive it as their url argument.
	 */
	final void notifySuccess(String id, DownloadTaskInfo taskInfo) {
		ThreadManager.post(ThreadManager.THREAD_UI, new DownloadSuccessTask(this, id, taskInfo));
	}

	final void notifyFail(String id, DownloadTaskInfo taskInfo) {
		ThreadManager.post(ThreadManager.THREAD_UI, new DownloadFailTask(this, id, taskInfo));
	}

	/**
	 * 清理缓存，每次下载前调用：删除过期的临时文件，缓存超过上限时按修改时间从旧到新删除文件
	 * 
	 * @return true表示清理后缓存未超过上限
	 */
	private boolean trimCache() {
		File cacheFile = new File(audioDir);
		// The folder is created before the existence check, so the first return happens only if
		// creating it failed.
		FileUtils.makeDirs(audioDir);
		try {
			if (!cacheFile.exists()) {
				return true;
			}
			if (!cacheFile.isDirectory()) {
				FileUtils.delete(cacheFile);
				return true;
			}
			long currentSize = FileUtils.getFileSizeByte(cacheFile);
			new StringBuilder("AudioDownloader: currentSize: ").append(currentSize).append("Byte");
			long adjustSize = 0;
			List deleteFileList = new ArrayList();
			List downloadingNameList = new ArrayList();
			File tmpFiles = new File(tmpDir);
			DownloadTaskInfo[] tasks = DownloadServiceProxy.InstanceHolder.getInstance().getAllTasks();
			if (tasks != null && tasks.length > 0) {
				// Tasks whose converted state is neither 1005 nor 1006, the two states
				// DownloadUpdateTask reacts to, count as active, and their temp files are kept.
				for (DownloadTaskInfo task : tasks) {
					if (1006 == DownloadStatusUtils.convertState(task.taskState)
							|| 1005 == DownloadStatusUtils.convertState(task.taskState)) {
						continue;
					}
					downloadingNameList.add(task.fileName);
				}
			}
			if (tmpFiles.exists() && tmpFiles.isDirectory()) {
				File[] files = tmpFiles.listFiles();
				if (files != null) {
					for (File file : files) {
						// A temp file is dropped when no active task uses its name and it is older
						// than 5 hours (18,000,000 ms); subfolders of tmp are always dropped.
						boolean overTime = file != null
								&& !downloadingNameList.contains(file.getName())
								&& System.currentTimeMillis() - file.lastModified() > 5 * 3600 * 1000;
						if (overTime || (file != null && file.isDirectory())) {
							long fileSize = FileUtils.getFileSizeByte(file);
							adjustSize += fileSize;
							deleteFileList.add(file);
						}
					}
				}
			}
			// About 66.7 MB (69,905,066 bytes); trimming stops once the remainder is at or below
			// this.
			long threshold = CACHE_SIZE * 2 / 3;
			// Runs only when the cache is over 100 MB and still above the threshold after temp
			// files go. For example, a 120 MB cache with 10 MB of stale temp files deletes the
			// oldest files until at most the threshold remains.
			if (currentSize > CACHE_SIZE && currentSize - adjustSize > threshold) {
				File[] files = cacheFile.listFiles();
				if (files != null) {
					List fileList = new ArrayList(files.length);
					for (File file : files) {
						fileList.add(file);
					}
					// Sorted oldest modified first, so the least recently touched files are
					// deleted first.
					Collections.sort(fileList, fileTimeComparator);
					Iterator itr = fileList.iterator();
					while (itr.hasNext()) {
						File file = (File) itr.next();
						if (file == null) {
							continue;
						}
						if (currentSize - adjustSize <= threshold) {
							break;
						}
						if ("tmp".equals(file.getName()) && file.isDirectory()) {
							continue;
						}
						if ("tmp".equals(file.getName()) && !file.isDirectory()) {
							deleteFileList.add(file);
							continue;
						}
						// Other folders are deleted, but their size is not counted toward
						// adjustSize.
						if (file.isDirectory()) {
							deleteFileList.add(file);
							continue;
						}
						long fileSize = FileUtils.getFileSizeByte(file);
						adjustSize += fileSize;
						deleteFileList.add(file);
					}
				}
			}
			new StringBuilder("AudioDownloader: adjustSize:").append(adjustSize).append("Byte");
			Iterator itr = deleteFileList.iterator();
			while (itr.hasNext()) {
				File f = (File) itr.next();
				FileUtils.delete(f);
			}
		} catch (Exception e) {
			new StringBuilder("AudioDownloader: ").append(e.getMessage());
		}
		// Runs even after an exception, so the observer still rescans.
		sendFileChangedBroadcast();
		// Compared in MB; download ignores this result.
		return FileUtils.getFileSizeMB(cacheFile) <= CACHE_SIZE / (1024 * 1024);
	}

	/**
	 * Returns id unchanged when url and id are both non-empty, otherwise null, so stored files are
	 * named by id with no suffix.
	 */
	static String buildFileName(String url, String id) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(id)) {
			return null;
		}
		FileUtils.getSuffixFromFileName(url);
		return id;
	}

	/**
	 * @param url 远程地址
	 * @param id 文件Id
	 */
	public final void download(String url, String id) {
		// An empty url or id returns with no callback at all.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (TextUtils.isEmpty(id)) {
			return;
		}
		trimCache();
		String fileName = buildFileName(url, id);
		if (!TextUtils.isEmpty(fileName) && new File(audioDir, fileName).exists()) {
			// 已下载过的文件直接回调成功，并刷新修改时间
			DownloadTask cachedTask = DownloadTask.Factory.create(url, audioDir, fileName, 10);
			File file = new File(cachedTask.info.filePath, cachedTask.info.fileName);
			if (file.exists() && file.isFile()) {
				// Touching the file makes trimCache treat it as recently used.
				file.setLastModified(System.currentTimeMillis());
				notifySuccess(url, cachedTask.info);
				return;
			}
		}
		FileUtils.makeDirs(audioDir);
		// Requires more than 100 MB free; otherwise the download fails with null task info.
		if (CACHE_SIZE >= FileUtils.getSDCardAvailableSize(audioDir)) {
			notifyFail(url, null);
			return;
		}
		// Downloads into tmp under the id, and moveDownloadedFile moves the file later.
		DownloadTask task = DownloadTask.Factory.create(url, tmpDir, id, 10);
		// tag carries the id through to moveDownloadedFile, which renames the temp file to
		// it.
		task.info.tag = id;
		DownloadServiceProxy.InstanceHolder.getInstance().submitTask(task.info);
	}

	static void sendFileChangedBroadcast() {
		Intent intent = new Intent();
		intent.setAction("audio_downloaded_file_changed");
		AppContext.getApplicationContext().sendBroadcast(intent);
	}

	static boolean moveDownloadedFile(DownloadTaskInfo taskInfo) {
		boolean isSuccess = false;
		if (taskInfo != null && !TextUtils.isEmpty(taskInfo.tag)) {
			String tmpName = taskInfo.fileName;
			String fileName = buildFileName(tmpName, taskInfo.tag);
			if (!TextUtils.isEmpty(fileName)) {
				// Plain concatenation, so filePath must end with a separator, as tmpDir does.
				String src = taskInfo.filePath + tmpName;
				String des = audioDir + fileName;
				File srcFile = new File(src);
				if (srcFile.exists()) {
					srcFile.renameTo(new File(des));
					File desFile = new File(des);
					// Success is judged by the destination existing as a file, not by the result
					// of renameTo.
					isSuccess = desFile.exists() && !desFile.isDirectory();
					if (isSuccess) {
						// Rewritten so that listeners see the final location in the audio
						// directory.
						taskInfo.fileName = fileName;
						taskInfo.filePath = audioDir;
					}
					new StringBuilder("AudioDownloader: moveFile src:").append(src).append(
							" des:").append(des);
				}
			}
		}
		return isSuccess;
	}
}
