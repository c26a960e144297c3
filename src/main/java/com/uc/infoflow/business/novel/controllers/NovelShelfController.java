/*
 * Runs the novel offline-download flow for bookshelf items and turns download status codes into
 * button labels for UI listeners. A request first adds the book to the shelf if it is not already
 * there. It then either toggles the chapter task by its current state or goes through
 * downloadNovel, which chooses between fetching content or a download URL and starting the
 * download. The download service calls back onDownloadUrlReceived, which stores the URL and size
 * and starts the download, and onUpdateDownloadStatus, which builds a label and sends it to every
 * registered listener. A single shared instance holds dispatcherCallback and uiObserver, which the
 * request paths dereference, so both must be set first.
 */
package com.uc.infoflow.business.novel.controllers;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.dialog.BaseDialogWindow;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfoBean;
import com.uc.infoflow.business.novel.service.download.AbstractNovelDownloadHelper;
import com.uc.infoflow.business.novel.service.download.NovelDownloadService;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the download service as its listener, so both callback methods below run with
 * novel ids chosen by the service.
 */
public final class NovelShelfController implements NovelDownloadService.INovelServiceDownloadListener {
    /**
     * Cached copy of the holder's instance; both always refer to the same object.
     */
    private static NovelShelfController sInstance;
    
    /**
     * Supplies the NovelDownloadService; downloadNovel does nothing while this is null.
     */
    public INovelDispatcherServiceCallback dispatcherCallback;
    
    /**
     * Receives the shelf actions 2012 and 2014 with the novel id in the params.
     */
    IUiObserver uiObserver;

    /**
     * Raw list of INovelDownloadUIDataListener, cast back when status is sent out.
     */
    private List listeners = new ArrayList();

    /**
     * The JVM creates the instance when this holder class is first loaded, which happens on the
     * first getInstance call.
     */
    private static final class DownloadControllerHolder {
        static final NovelShelfController instance = new NovelShelfController();
    }


    private NovelShelfController() {
    }

    public static NovelShelfController getInstance() {
        if (sInstance == null) {
            sInstance = DownloadControllerHolder.instance;
        }
        return sInstance;
    }


    /**
     * A listener already present (by equals) or a null listener is ignored, so each listener gets
     * at most one call per status update.
     */
    public final void addDownloadListener(INovelDownloadUIDataListener listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void removeDownloadListener(INovelDownloadUIDataListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Always returns null. The mode value 260 forces the full downloadNovel path even when an
     * offline file check passes.
     */
    public final Object processNovelDownloadRequest(NovelInfo info, int mode) {
        if (info != null) {
            if (!NetworkUtil.isWifiNetwork()) {
                NovelSettings.getInstance();
            }

            String novelId = info.getNovelId();
            if (info != null && !NovelModel.getInstance().isInBookshelf(info)) {
                NovelModel.getInstance().addNovelInfoToBookshelf(info);
                NovelSettings.getInstance();
                NovelSettings.disableSaving();
                Params params = Params.obtain();
                params.put(ParamKeys.NOVEL_ID, info.getNovelId());
                // Action 2012 tells the UI that the novel was just added to the shelf. The params
                // are recycled right after handleAction returns.
                this.uiObserver.handleAction(2012, params, null);
                params.recycle();
            }
            // With an offline file and any mode other than 260, a repeat request toggles the
            // existing chapter task instead of starting the whole download again.
            if (info.checkOfflineFile() && mode != 260) {
                NovelDownloadService service = this.dispatcherCallback.getNovelDownloadService();
                if (service != null) {
                    String novelId2 = info.getNovelId();
                    AbstractNovelDownloadHelper.TaskState state = service.chapterDownloadHelper.getState(novelId2);
                    // With no task state for this id, a fresh chapter task is started.
                    if (state == null) {
                        service.chapterDownloadHelper.startTask(novelId2, null, false);
                    } else {
                        // The switch pairs with the labels in onUpdateDownloadStatus. A tap while
                        // 309 shows progress pauses the task. A tap while 1004 shows "resume"
                        // resumes it. 1005 (offline complete) does nothing, and 1 re-reports
                        // status instead of changing the task.
                        switch (state.status) {
                            case 1:
                                service.notifyDownloadStatus(novelId2, 1, 2, 0.0F);
                                break;
                            case 1005:
                                break;
                            case 309:
                                service.chapterDownloadHelper.pauseTask(novelId2);
                                break;
                            case 1004:
                                service.chapterDownloadHelper.resumeTask(novelId2);
                                break;
                            default:
                                service.chapterDownloadHelper.startTask(novelId2, null, false);
                                break;
                        }
                    }
                }
            } else {
                downloadNovel(novelId, false);
            }
        }
        return null;
    }

    /**
     * The novel must exist in NovelModel. The flag is passed unchanged to startDownload.
     */
    final void downloadNovel(String novelId, boolean flag) {
        NovelInfoBean info = NovelModel.getInstance().getNovelInfo(novelId);
        if (info != null && this.dispatcherCallback != null) {
            Params par = Params.obtain();
            par.put(ParamKeys.NOVEL_ID_KEY, novelId);
            // Action 2014 is sent before the service is fetched, so the UI is notified even if the
            // service turns out to be null.
            this.uiObserver.handleAction(2014, par, null);
            par.recycle();
            NovelDownloadService service = this.dispatcherCallback.getNovelDownloadService();
            if (service != null) {
                // For type 4, an empty URL marks offlineStatus 2 and downloads content directly.
                // Other types go to downloadNovelContent when the URL has expired and start the
                // download only when it is still valid.
                if (info.novelType == 4) {
                    if (StringUtils.isEmpty(info.offlineDownloadUrl)) {
                        info.offlineStatus = 2;
                        service.downloadNovelContent(novelId);
                    } else {
                        service.startDownload(novelId, flag);
                    }
                } else if (!NovelUtils.isUrlNotExpired(info.offlineDownloadUrl)) {
                    service.downloadNovelContent(novelId);
                } else {
                    service.startDownload(novelId, flag);
                }
            }
        }
    }

    @Override
    public final void onUpdateDownloadStatus(String novelId, int mode, int status, float progress) {
        String statusText = null;
        if (!StringUtils.isEmpty(novelId)) {
            Theme theme = ThemeManager.getInstance().theme;
            // The "#.#" pattern keeps at most one decimal, so 45.67 formats as "45.7" and 30.0
            // formats as "30".
            DecimalFormat df = new DecimalFormat("#.#");
            String formatText = df.format(progress);

            switch (status) {
                case 309:
                    statusText = formatProgressText(progress, formatText);
                    // The progress is clamped to 0.01 only after the text is built, so a negative
                    // value gives a label with no percentage and a barely started bar.
                    if (progress < 0) {
                        progress = 0.01F;
                    }
                    break;
                case 308:
                    statusText = Theme.getString(R.string.novelcatalog_dlbtn_text_updateto_latest);
                    progress = 0.0F;
                    break;
                case 310:
                    statusText = formatProgressText(progress, formatText);
                    if (progress < 0) {
                        progress = 0.01F;
                    }
                    break;
                case 1005:
                    statusText = Theme.getString(R.string.novel_catalog_btn_text_offlinecomplete);
                    break;
                case 1004:
                    statusText = Theme.getString(R.string.novelsearch_btn_text_resume);
                    break;
                case 1003:
                    statusText = formatProgressText(progress, formatText);
                    if (progress < 0) {
                        progress = 0.01F;
                    }
                    break;
                case 307:
                    // The bar is pinned at 99.99. The double literal in the label is the value of
                    // the float 99.99f widened to double.
                    progress = 99.99f;
                    statusText = Theme.getString(R.string.novelsearch_btn_text_downloading) + Theme.getString(R.string.sentence_statements_left_bracket)
                            + df.format(99.98999786376953d) + Theme.getString(R.string.sentence_statements_percent) + Theme.getString(R.string.sentence_statements_right_bracket);
                    break;
                case 2:
                    // Besides the waiting-for-wifi label, status 2 shows a dialog built from the
                    // app context, with a cancel button and a continue button.
                    // ShelfDialogClickListener receives the clicks for this novel id.
                    statusText = Theme.getString(R.string.novelsearch_btn_text_waiting_wifi);
                    BaseDialogWindow dialog = new BaseDialogWindow(SystemContextHolder.AppContext.getContext());
                    dialog.setMessage(Theme.getString(R.string.noveldetail_window_dialog_text_content_nonwifi_costfee));
                    String title = Theme.getString(R.string.noveldetail_window_dialog_title_offline_tip);
                    dialog.setTitleText(title);
                    String positiveLabel = Theme.getString(R.string.noveldetail_window_dialog_text_btn_continue_download);
                    String negativeLabel = Theme.getString(R.string.dialog_no_text);
                    dialog.setButtons(negativeLabel, positiveLabel);
                    dialog.setClickListener(new ShelfDialogClickListener(this, novelId));
                    dialog.show();
                    break;
                case 1006:
                    statusText = Theme.getString(R.string.novelsearch_btn_text_retry);
                    break;
                case 1002:
                    statusText = Theme.getString(R.string.novelsearch_btn_text_waiting);
                    break;
                case 1:
                    statusText = Theme.getString(R.string.novelsearch_btn_text_waiting_wifi);
                    progress = 0.0F;
                    break;
                default:
                    NovelInfoBean info = NovelModel.getInstance().getNovelInfo(novelId);
                    String offlineSize;
                    // The size suffix appears only when onDownloadUrlReceived has already stored a
                    // non-empty offlineSize. Otherwise the label is the free-download text alone.
                    if (info != null && !TextUtils.isEmpty(info.offlineSize)) {
                        offlineSize = Theme.getString(R.string.sentence_statements_left_bracket) + info.offlineSize
                                + Theme.getString(R.string.novel_catalog_btn_text_offlinesize) + Theme.getString(R.string.sentence_statements_right_bracket);
                    } else {
                        offlineSize = "";
                    }

                    statusText = Theme.getString(R.string.novel_shelf_press_item_free_download) + offlineSize;
                    break;
            }

            for (Object item : this.listeners) {
                INovelDownloadUIDataListener listener = (INovelDownloadUIDataListener) item;
                if (listener != null) {
                    listener.onNotifyDownloadStatus(novelId, statusText, status, progress);
                }
            }
        }
    }

    /**
     * A negative progress yields only the downloading text. Otherwise formatText "45.7" yields the
     * downloading text, then the left bracket, 45.7, the percent sign and the right bracket.
     */
    private static String formatProgressText(float progress, String formatText) {
        StringBuilder builder = new StringBuilder();
        if (progress >= 0.0F) {
            builder.append(ResTools.getUCString(R.string.novelsearch_btn_text_downloading));
            builder.append(ResTools.getUCString(R.string.sentence_statements_left_bracket));
            builder.append(formatText);
            builder.append(ResTools.getUCString(R.string.sentence_statements_percent));
            builder.append(ResTools.getUCString(R.string.sentence_statements_right_bracket));
        } else {
            builder.append(ResTools.getUCString(R.string.novelsearch_btn_text_downloading));
        }

        return builder.toString();
    }

    @Override
    public final void onDownloadUrlReceived(String novelId, String url, int fileSize, long lastUpdateTime) {
        NovelInfo info = NovelModel.getInstance().getNovelInfo(novelId);
        if (info != null) {
            if (!TextUtils.isEmpty(url)) {
                info.offlineDownloadUrl = url;
            }
            if (!TextUtils.isEmpty(info.offlineDownloadUrl)) {
                // The size text is saved through putNovelInfo before the download starts, so later
                // default-status labels can show it.
                info.offlineSize = FileUtils.getFileSizeDesp(fileSize, "");
                NovelModel.getInstance().putNovelInfo(info);
                if (this.dispatcherCallback != null) {
                    NovelDownloadService service = this.dispatcherCallback.getNovelDownloadService();
                    service.startDownload(novelId, false);
                }
            } else {
                for (Object item : this.listeners) {
                    INovelDownloadUIDataListener listener = (INovelDownloadUIDataListener) item;
                    if (listener != null) {
                        listener.onNotifyDownloadStatus(novelId, Theme.getString(R.string.novelsearch_btn_text_err_get_downloadurl_failure), 1006, 0.0F);
                    }
                }
            }
        }
    }
}
