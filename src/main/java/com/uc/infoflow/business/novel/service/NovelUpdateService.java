/*
 * Coordinates book update checks and per-book catalog refreshes. It serves as the update interface
 * that NovelUpdateChecker calls and as the listener that NovelCatalogService reports to.
 * updateNovel registers this service as the catalog service's update listener before asking for a
 * load or refresh. onNovelUpdateFinish marks successful books with status 4 and posts an
 * UpdateEvent to the work thread. Check progress, timing and the timeout task sit in public fields
 * shared with the scheduling and timeout tasks.
 */
package com.uc.infoflow.business.novel.service;

import android.os.Handler;
import android.os.Looper;

import com.uc.framework.NovelHandler;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class NovelUpdateService extends AbstractNovelService
    implements INovelUpdateInterface, NovelCatalogService.INovelUpdateRequestListener {

	public interface INovelServiceUpdateListener {
		public void onNovelUpdateFinish(int status, String bookId, int chapterTotal);
	}

	public interface INovelServiceCheckUpdateListener {
		public void onCheckUpdateFinish(int errCode, int updateCount, int downloadCount);
	}
	
	INovelServiceCheckUpdateListener checkUpdateListener = null;

	public List updateList = new ArrayList();
	public Handler mHandler;
	public int updateCount = 0;
	public int updateProgress = -1;
	public boolean updateStarted = false;
    public long lastCheckTime = 0L;
    public long lastUpdateTime = 0L;
    public boolean checkingUpdates = false;	
	
    public Runnable updateTimeoutTask = new UpdateCheckTimeoutTask(this);
	private Runnable scheduleTask;

	// 记录完成时间，取消超时任务并通知检查结果
	static void notifyCheckUpdateFinish(NovelUpdateService service, int errorCode, int updateCount) {
		// Removing the timeout callback stops UpdateCheckTimeoutTask from reporting after a real
		// result; the finish task then runs on mainHandler.
		service.lastUpdateTime = System.currentTimeMillis() / 1000L;
		service.mHandler.removeCallbacks(service.updateTimeoutTask);
		mainHandler.post(new UpdateCheckFinishTask(service, errorCode, updateCount));
	}

	static boolean markUpdateStarted(NovelUpdateService service) {
		service.updateStarted = true;
		return true;
	}
	
    public NovelUpdateService(INovelDispatcherServiceCallback callback) {
        super(callback);
        scheduleTask = new UpdateScheduleTask(this);
        mHandler = new NovelHandler(NovelUpdateService.class.getSimpleName(), Looper.getMainLooper());
        updateChecker = new NovelUpdateChecker(callback, this);
    }

	@Override
	public void onNovelUpdateFinish(int errorCode, String novelId) {
		StringBuilder stringbuilder = new StringBuilder("onNovelUpdateFinish, errorCode:");
		stringbuilder.append(errorCode);
		stringbuilder.append(", novelId:");
		stringbuilder.append(novelId);		
		
		// A failure leaves the novel's status unchanged but still posts an UpdateEvent.
		if (errorCode == 0) {
			// 成功才更新状态
			NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
			if (novelInfo != null) {
				novelInfo.updateStatus = 4;
				NovelModel.getInstance().onNovelInfoUpdate(novelInfo);
			}
		}
		ThreadManager.post(ThreadManager.THREAD_WORK, new UpdateEvent(this, novelId, errorCode));
	}

	@Override
	public void updateNovel(String novelId, boolean isOffon) {
		NovelCatalogService catalogService = callback.getNovelCatalogService();
		if (catalogService != null) {
			// Registering first makes the result of this load or refresh come back to
			// onNovelUpdateFinish.
			catalogService.updateRequestListener = this;
			if (isOffon) {
				catalogService.loadCatalog(novelId, true, 5);
			} else {
				catalogService.requestCatalogRefresh(novelId);
			}
		}
	}

	@Override
	public void notifyUpdateNovelProgress(int count) {
		// The starting value of -1 is reset to 0 before the count is added, so a first call with 3
		// gives 3.
		if (updateProgress <= 0) {
			updateProgress = 0;
		}
		updateProgress += count;
	}

	
    /**
     * Created in the constructor with this service as its update interface.
     */
    public NovelUpdateChecker updateChecker = null;
 
}
