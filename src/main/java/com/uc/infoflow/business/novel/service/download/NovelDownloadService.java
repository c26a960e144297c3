/*
 * Acts as the listener for two helpers, one for whole novels and one for chapters. It tracks
 * whether downloads must wait for wifi, maps a user's download request to a helper call based on
 * the current TaskState, and writes each status into NovelInfoBean before passing it to registered
 * listeners. Both helpers read waitingWifi through onGetWaitingWifiState. Message 16 on
 * ServiceHandler recomputes it and pauses or resumes every task in both helpers when it changes.
 */
package com.uc.infoflow.business.novel.service.download;

import android.os.Message;

import com.uc.base.system.NetworkUtil;
import com.uc.framework.NovelHandler;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.infoflow.business.novel.model.bean.ContentInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfoBean;
import com.uc.infoflow.business.novel.service.AbstractNovelService;
import com.uc.infoflow.business.novel.service.download.AbstractNovelDownloadHelper.TaskState;
import com.uc.util.base.thread.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class NovelDownloadService extends AbstractNovelService implements AbstractNovelDownloadHelper.INovelDownloadListener {

    public AbstractNovelDownloadHelper novelDownloadHelper;
    public AbstractNovelDownloadHelper chapterDownloadHelper;
    /**
     * True when the device is off wifi and the isAutoScroll setting is on.
     */
    private boolean waitingWifi = false;
    private ServiceHandler serviceHandler;
    public List downloadListeners = new ArrayList();

    private static final class ServiceHandler extends NovelHandler {
        WeakReference serviceRef;

        public ServiceHandler(NovelDownloadService service, String name) {
            super(name);
            this.serviceRef = new WeakReference(service);
        }

        @Override
        public final void handleMessage(Message message) {
            NovelDownloadService service = (NovelDownloadService) this.serviceRef.get();
            if (service != null) {
                switch (message.what) {
                    case 16:
                        // A Boolean obj is taken as the wifi state; without one, the network is
                        // queried. For example, obj false with isAutoScroll on gives waiting true.
                        boolean z = message.obj != null ? !((Boolean) message.obj).booleanValue() : !NetworkUtil.isWifiNetwork();
                        z = z && NovelSettings.getInstance().settings.isAutoScroll;
                        // Helpers are touched only when the value changes. Turning waiting on
                        // pauses all tasks in both helpers; turning it off resumes them.
                        if (z != service.waitingWifi) {
                            service.waitingWifi = z;
                            if (service.waitingWifi) {
                                service.novelDownloadHelper.pauseAllTasks();
                                service.chapterDownloadHelper.pauseAllTasks();
                                return;
                            }
                            service.novelDownloadHelper.resumeAllTasks();
                            service.chapterDownloadHelper.resumeAllTasks();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public interface IDownloadContentInfoCallback {
        void onContentInfoDownloaded(ContentInfo contentInfo);
    }

    public interface INovelServiceDownloadListener {
        public static final int SERVICE_DOWNLOAD_CHECK_STATUS = 2;
        public static final int SERVICE_DOWNLOAD_TYPE_UPDATE_NOVEL = 1;
        public static final int SERVICE_DOWNLOAD_TYPE_WHOLE_NOVEL = 0;

        void onDownloadUrlReceived(String novelId, String url, int type, long size);

        void onUpdateDownloadStatus(String novelId, int type, int status, float progress);
    }

    public NovelDownloadService(INovelDispatcherServiceCallback callback) {
        super(callback);
        this.novelDownloadHelper = new NovelDownloadHelper(this, callback);
        this.chapterDownloadHelper = new ChapterDownloadHelper(this, callback);
        this.serviceHandler = new ServiceHandler(this, getClass().getName() + "57");
        // The initial value uses the same rule as message 16.
        this.waitingWifi = !NetworkUtil.isWifiNetwork() && NovelSettings.getInstance().settings.isAutoScroll;
    }

    public final void downloadNovelContent(String nid) {
        NovelInfo novelById = NovelModel.getInstance().getNovelInfo(nid);
        if (novelById != null) {
            ThreadManager.execute(new ChapterContentTask(this, novelById, nid));
        }
    }

    public final void startDownload(String nid, boolean isvip) {
        TaskState state = this.novelDownloadHelper.getState(nid);
        NovelInfoBean novelInfo = NovelModel.getInstance().getNovelInfo(nid);
        if (state == null) {
            boolean waiting;
            // waitingWifi is recomputed before the first start, so the helper's startTask sees the
            // current network state.
            if (NetworkUtil.isWifiNetwork() || !NovelSettings.getInstance().settings.isAutoScroll) {
                waiting = false;
            } else {
                waiting = true;
            }
            this.waitingWifi = waiting;
            // This assumes the novel is present in NovelModel, since offlineDownloadUrl is read
            // from it.
            this.novelDownloadHelper.startTask(nid, novelInfo.offlineDownloadUrl, isvip);
            novelInfo.offlineStatus = 2;
            notifyDownloadStatus(nid, 0, 310, 0.0f);
        } else {
            switch (state.status) {
                case 1:
                    // For status 1, a forced request marks the state forced and resumes it;
                    // otherwise status 2 is reported with type 0.
                    if (isvip) {
                        state.forceDownload = true;
                        this.novelDownloadHelper.resumeTask(nid);
                        break;
                    }
                    notifyDownloadStatus(nid, 0, 2, 0.0f);
                    break;
                // Statuses 307 and 1005 are left as they are.
                case 307:
                case 1005:
                    break;
                case 1002:
                    ToastManager.getInstance().showToast(Theme.getString(R.string.novel_download_waiting_remind), 0);
                    break;
                case 1003:
                    this.novelDownloadHelper.pauseTask(nid);
                    break;
                case 1004:
                case 1006:
                    this.novelDownloadHelper.resumeTask(nid);
                    break;
                default:
                    this.novelDownloadHelper.startTask(nid, novelInfo.offlineDownloadUrl, isvip);
                    novelInfo.offlineStatus = 2;
                    notifyDownloadStatus(nid, 0, 310, 0.0f);
                    break;
            }
        }
    }

    @Override
    public final void onUpdateDownloadStatus(String nid, int type, int status, float progress) {
        notifyDownloadStatus(nid, type, status, progress);
    }

    public final void notifyDownloadStatus(String nid, int type, int status, float progress) {
        NovelInfoBean novelInfo = NovelModel.getInstance().getNovelInfo(nid);
        if (novelInfo != null) {
            // collapse the in-progress states into 1003
            novelInfo.downloadStatus = status != 308 && status != 307 && status != 309 && status != 310 ? status : 1003;
            // Progress is truncated, so 99.7 is stored as 99. Listeners still receive the raw
            // float and the raw status.
            novelInfo.downloadProgress = (int) progress;
            // For a novel unknown to NovelModel, no listener is called.
            for (INovelServiceDownloadListener iNovelServiceDownloadListener : (List<INovelServiceDownloadListener>) this.downloadListeners) {
                if (iNovelServiceDownloadListener != null) {
                    iNovelServiceDownloadListener.onUpdateDownloadStatus(nid, type, status, progress);
                }
            }
        }
    }

    @Override
    public final boolean onGetWaitingWifiState() {
        return this.waitingWifi;
    }

    @Override
    public final boolean onRequestOssDownload(String nid) {
        // Content info is fetched on the work thread, and the method returns false right away.
        ThreadManager.post(ThreadManager.THREAD_WORK, new FetchContentInfoRunnable(this, nid));
        return false;
    }
}
