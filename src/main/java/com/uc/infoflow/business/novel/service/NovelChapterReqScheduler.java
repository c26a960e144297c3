/*
 * Queues chapter load requests and runs them one at a time on a single-thread executor, reporting
 * each chapter's bytes to a callback. enqueueRequest adds ChapterLoader objects to requestQueue,
 * puts in-page loads at the front, and submits the dispatch task through ensureExecutor only when
 * currentRequest is null. loadChapter works through currentRequest: it reads local content first,
 * falls back to the loader's own load, and forwards the result through notifyChapterReceived.
 */
package com.uc.infoflow.business.novel.service;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.catalog.CatalogManager;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelDataHelper;
import com.uc.util.base.string.StringUtils;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 管理章节请求队列的调度。
 */
public class NovelChapterReqScheduler {
	
	public interface INovelChapterRequestCallback {
		public void onChapterReceived(int errorCode, String requestId, CatalogChapter requestChapter, int percent, boolean needSyncLog, byte[] data, boolean isNeedNetworkRequest);
	}
	
	private static final String TAG = NovelChapterReqScheduler.class.getSimpleName();

	/**
	 * Guarded by its own monitor in enqueueRequest; the remove and contains calls there depend on
	 * how the loaders define equals.
	 */
	LinkedList requestQueue = new LinkedList(); // list<ChapterLoader>

	private INovelChapterRequestCallback requestCallback;
	INovelDispatcherServiceCallback novelDispatcherCallback;
	private ExecutorService executor = null;
	// currentRequest 表示当前线程正在进行的任务
	ChapterLoader currentRequest = null;

	/**
	 * 先读取本地章节内容，读取不到时再请求网络，然后返回结果
	 */
	static void loadChapter(NovelChapterReqScheduler scheduler, String novelId, CatalogChapter chapter, int percent) {
		// A null chapter produces no callback at all.
		if (chapter != null) {
			String path = chapter.offlineFilePath;
			int offset = chapter.indexStart;
			int length = chapter.indexEnd;
			// ChapterContentTask loaders read from the novel's combined file instead of the
			// chapter's offline file, with indexStart as offset and indexEnd in the length slot.
			if (scheduler.currentRequest instanceof ChapterContentTask) {
				path = NovelDataHelper.getCtNovelFilePath(novelId);
				offset = chapter.indexStart;
				length = chapter.indexEnd;
			}
			// Depends on currentRequest being set, because both the local read and the fallback
			// load go through it.
			byte[] data = scheduler.currentRequest.readContent(path, offset, length);
			if (data != null && data.length > 0) {
				scheduler.notifyChapterReceived(0, novelId, chapter, percent, false, data);
			} else {
				// Error 1 is the default; 2 means there is no chapter ID or the loader gave no
				// content; otherwise the loader's own code is used. An exception keeps the code
				// set so far and the data as read.
				int errCode = 1;
				try {
					if (TextUtils.isEmpty(chapter.chapterId)) {
						errCode = 2;
					} else {
						scheduler.novelDispatcherCallback.getNovelCatalogService();
						String sourceKey = CatalogManager.getCatalogKey(novelId);
						ChapterLoader.LoadResult result = scheduler.currentRequest.loadChapter(chapter, novelId, sourceKey);
						if (result != null && result.content != null) {
							data = result.content;
							errCode = result.errorCode;
						} else {
							errCode = 2;
						}
					}
				} catch (Exception e) {
				}
				// Passes byNetwork as true, even when data is still empty.
				scheduler.notifyChapterReceived(errCode, novelId, chapter, percent, true, data);
			}
		}
	}
	
	public NovelChapterReqScheduler(INovelChapterRequestCallback callback) {
		requestCallback = callback;
	}

	private Runnable mRunnable = new ChapterRequestDispatchTask(this);

	/**
	 * Type 1 gives a network loader, 2 a ChapterContentTask, and any other value an OSS loader.
	 */
	public static ChapterLoader createRequest(int loadType, String novelId, CatalogChapter catalogChapter) {
		ChapterLoader loader;
		if (loadType == 1) {
			loader = new NetworkChapterLoader(novelId, catalogChapter);
		} else if (loadType == 2) {
			loader = new ChapterContentTask(novelId, catalogChapter);
		} else {
			loader = new OssChapterLoader(novelId, catalogChapter);
		}
		return loader;
	}

	/**
	 *  异步获取章节内容
	 * @param request
	 * @param inPageLoad 为 true 时请求插入队列首部
	 * @return 操作是否成功
	 */
	public synchronized final boolean enqueueRequest(ChapterLoader request, boolean inPageLoad) {
		if (request == null) {
			return false;
		}
		synchronized (requestQueue) {
			// A request for the chapterKey that is currently loading is rejected with false.
			if (currentRequest != null && request.chapter != null && currentRequest.chapter != null) {
				if (StringUtils.equals(request.chapter.chapterKey, currentRequest.chapter.chapterKey)) {
					// 请求和正在进行的任务重复
					return false;
				}
			}

			// Removing before inserting at index 0 keeps an in-page request from sitting in the
			// queue twice.
			if (inPageLoad) {
				requestQueue.remove(request);
				// 优先加载请求插入队列首部
				requestQueue.add(0, request);
			} else if (!requestQueue.contains(request)) {
				requestQueue.add(request);
			}
			// While a task runs, the new entry simply waits in the queue and true is returned.
			if (currentRequest == null) {	// 表明当前没有任务执行
				ensureExecutor();
			}
			return true;
		}
	}

	/**
	 * 确保线程池可用并提交调度任务
	 */
	synchronized final void ensureExecutor() {
		// A shut-down executor is replaced, so a call after shutdownExecutor starts processing
		// again.
		if (executor == null || executor.isShutdown() || executor.isTerminated()) {
			// 只创建一个线程
			executor = Executors.newSingleThreadExecutor();
		}
		// Every call submits the same mRunnable instance.
		executor.execute(mRunnable);
	}

	/**
	 * 关闭线程池<br/>
	 * 和 ensureExecutor() 加锁防止同步问题<br>
	 */
	public synchronized final boolean shutdownExecutor() {
		boolean result = false;
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
		return result;
	}

	
	/**
	 * 返回章节信息
	 * @param errCode  完成后返回的状态码 
	 * @param bookId  小说 ID
	 * @param catalogChapter 章节对象
	 * @param percent 加载比例
	 * @param byNetwork 是否是从网络请求中得到的章节
	 * @param value 章节内容
	 */
	final void notifyChapterReceived(int errCode, String bookId, CatalogChapter catalogChapter, int percent, boolean byNetwork, byte[] value) {
		// 转发请求结果
		if (requestCallback != null && currentRequest != null) {
			// Results are dropped when no request is current, and isNeedNetworkRequest is passed
			// as true in every case.
			requestCallback.onChapterReceived(errCode, bookId, catalogChapter, percent, byNetwork, value, true);
		}
	}

}
