/*
 * Connects the novel reader view to a per-novel reader service. Events from the view become
 * service calls, observer actions or changes to the shared NovelSettings. Chapter and catalog
 * results coming back from the service are checked against the view's current novel and passed to
 * the matching view notification. openNovel is where readerService is chosen and where this
 * presenter registers as its listener. Until then, most reading methods do nothing or report
 * failure. Opening the window and reloading the catalog are posted to a handler on the main
 * looper.
 */
package com.uc.infoflow.business.novel.reader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uc.framework.NamedHandler;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.controllers.NovelShelfController;
import com.uc.infoflow.business.novel.model.INovelModel;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.service.AbstractNovelReaderService;
import com.uc.util.base.string.StringUtils;

import java.util.List;

public class NovelReaderPresenterImpl implements INovelReaderContract.INovelReaderPresenter, AbstractNovelReaderService.INovelReaderServiceListener {

    public INovelReaderContract.INovelReaderView view;
    String entrySource;

    /**
     * Holds the service for the novel that is open now. It stays null until openNovel finds a
     * service for the novel type, and each use below checks it for null.
     */
    AbstractNovelReaderService readerService = null;
    INovelDispatcherServiceCallback dispatcherCallback;
    private IUiObserver uiObserver;
    /**
     * This handler is static, so all presenters share it. Because it runs on the main looper,
     * tasks posted from any thread run on the UI thread.
     */
    protected static Handler uiHandler = new NamedHandler(NovelReaderPresenterImpl.class.getSimpleName(), Looper.getMainLooper());

    /**
     * The constructor calls back into the view to register itself as the presenter, so the view
     * must not be null here.
     */
    public NovelReaderPresenterImpl(INovelReaderContract.INovelReaderView view, INovelDispatcherServiceCallback dispatcherCallback, IUiObserver uiObserver) {
        this.view = view;
        this.view.setPresenter(this);
        this.dispatcherCallback = dispatcherCallback;
        this.uiObserver = uiObserver;
    }

    // 切换到该小说对应的阅读服务并开始阅读
    void openNovel(NovelInfo novelInfo) {
        // If a service is already open, it is reset before the lookup by novelType replaces it.
        // The new service gets the saved page mode and this listener before it receives the novel
        // id. If no service exists for the type, readerService ends up null and no id is set.
        if (novelInfo != null) {
            if (readerService != null) {
                readerService.reset();
            }
            readerService = dispatcherCallback.getNovelReaderService(novelInfo.novelType);
            // The page mode is read from the downloadInfo part of the shared settings, the same
            // object that holds the font size index and the full-touch flag.
            NovelReaderConfig settings = NovelSettings.getInstance().settings.downloadInfo;
            if (readerService != null) {
                readerService.setReaderMode(settings.pageMode);
                readerService.setReaderServiceListener(this);
            }
        }
        // A null novelInfo is skipped here as well, like the block above.
        if (novelInfo == null) {
            return;
        }
        String novelId = novelInfo.getNovelId();
        if (readerService != null) {
            readerService.setNovelId(novelId);
        }
    }

    @Override
    public void openWindow() {

    }

    @Override
    public void exitWindow() {

    }

    @Override
    public void openWindow(NovelInfo novelInsInfo, String entryUrl) {
        if (novelInsInfo == null) {
            return;
        }
        // The open is posted rather than run directly, so it runs after the current main-thread
        // message even when this is called on the UI thread.
        uiHandler.post(new OpenReaderRunnable(this, novelInsInfo, entryUrl));
    }

    @Override
    public void onCatalogButtonClick(NovelInfo novelInfo) {
        if (novelInfo == null) {
            return;
        }
        // Params comes from a pool and is recycled as soon as handleAction returns, so the
        // observer should copy any values it needs rather than keep the object.
        Params params = Params.obtain();
        params.put(ParamKeys.KEY_DATA, novelInfo);
        uiObserver.handleAction(2004, params, null);
        params.recycle();
    }

    @Override
    public void switchDayNightMode() {
        uiObserver.handleAction(2006, null, null);
    }

    @Override
    public void onBackButtonClicked() {
        uiObserver.handleAction(2007, null, null);
    }

    @Override
    public void onChangeFontSize(boolean isBigger) {
        NovelReaderConfig settings = NovelSettings.getInstance().settings.downloadInfo;
        // The index moves one step up or down and is applied only if it stays within 0 to
        // textSizeResIds.length - 1. For example, index 3 and isBigger gives 4. At either end,
        // nothing changes, nothing is saved and nothing is laid out again.
        int newIndex = isBigger ? settings.fontSizeIndex + 1 : settings.fontSizeIndex - 1;
        ReaderPaintManager layout = ReaderPaintManager.getInstance();
        boolean success = false;
        if (newIndex >= 0 && newIndex < layout.textSizeResIds.length) {
            layout.setTextSizeLevel(newIndex);
            success = true;
        }
        if (success) {
            NovelSettings configMgr = NovelSettings.getInstance();
            configMgr.settings.downloadInfo.fontSizeIndex = newIndex;
            configMgr.save();
            // A new text size changes the pagination. So the view is cleared and the service lays
            // out again from the view's reading index, or from 0 when there is no view.
            int position = (view != null) ? view.onGetReaderReadingIndex() : 0;
            resetReaderPosition(position);
        }
    }

    @Override
    public void onChangeBrightness(ReaderDisplaySettings brightnessHelper) {
        // The current theme type picks which stored brightness value to use. If the helper says
        // brightness is disabled for that type, -1 is sent instead. The settings are saved before
        // the observer is told.
        int percent = com.uc.framework.resources.ThemeManager.getInstance().theme.themeType;
        int value = brightnessHelper.getValueFor(percent);
        if (!brightnessHelper.isEnabledFor(percent)) {
            value = -1;
        }

        NovelReaderConfig.saveSettings(brightnessHelper);

        Params params = Params.obtain();
        params.put(ParamKeys.KEY_DATA, value);
        uiObserver.handleAction(2008, params, null);
        params.recycle();
    }

    @Override
    public int onReaderReadNext(NovelInfo novelInfo) {

        // If there is no service, the method returns 0. Otherwise it returns OUT_OF_RANGE or
        // FINISHED at the last chapter, SUCCESS when the next chapter can be loaded, and FAILED
        // after raising the load-start notice.
        int result = 0;
        if (readerService != null) {
            if (readerService.isAtLastChapter()) {
                result = ReaderState.STATE_OUT_OF_RANGE;
                if (novelInfo != null) {
                    // For example, a type 2 novel with payMode 3 has its low bit set and becomes
                    // FINISHED. The same novel with payMode 2 stays OUT_OF_RANGE.
                    if (novelInfo.novelType == 2 && 1 == (novelInfo.payMode & 1)) {
                        result = ReaderState.STATE_FINISHED;
                    }
                }
            } else if (readerService.canLoadNextChapter()) {
                result = ReaderState.STATE_SUCCESS;
            } else {
                notifyChapterLoadStart();
                result = ReaderState.STATE_FAILED;
            }
        }
        if (novelInfo != null) {
            Theme theme = com.uc.framework.resources.ThemeManager.getInstance().theme;
            // Only the FINISHED case shows a message. It uses type 9, the finished text and a
            // single back-to-web label, with null in the last slot.
            if (result == ReaderState.STATE_FINISHED) {
                String text = Theme.getString(R.string.novel_extract_read_finished);
                String buttonLeft = null;
                String buttonRight = Theme.getString(R.string.novel_button_backto_web);
                view.onNotifyChapterUnCustomizedData(9, text, null, buttonRight, buttonLeft);
            }
        }
        return result;
    }

    @Override
    public int onReaderReadPre(boolean local) {
        boolean success = false;
        if (readerService != null) {
            // At the first chapter, the method returns INVALID right away and raises no load-start
            // notice.
            if (readerService.isAtFirstChapter()) {
                return ReaderState.STATE_INVALID;
            }
            // A local read checks whether chapter -1 is loaded; otherwise it checks chapter 0.
            // Without a service, success stays false, so the result is FAILED and the notice call
            // does nothing.
            if (local) {
                success = readerService.isChapterLoaded(-1);
            } else {
                success = readerService.isChapterLoaded(0);
            }
        }
        int result = success ? ReaderState.STATE_SUCCESS : ReaderState.STATE_FAILED;
        if (!success) {
            notifyChapterLoadStart();
        }

        return result;
    }

    @Override
    public int onReaderReadChapter(int position) {
        // The checks run in this order. A negative position gives INVALID. No service or an empty
        // catalog gives FAILED. A position at or past the count gives OUT_OF_RANGE. For example,
        // with 10 items, position 10 is out of range and 9 passes.
        if (position < 0) {
            return ReaderState.STATE_INVALID;
        }
        if (readerService == null || getCatalogItemCount() <= 0) {
            return ReaderState.STATE_FAILED;
        } else if (position >= getCatalogItemCount()) {
            return ReaderState.STATE_OUT_OF_RANGE;
        }
        if (readerService != null) {
            if (view != null) {
                view.onNotifyChapterItemSelected(position);
            }
            // SUCCESS is returned either way. When the page is not yet in range, only the
            // load-start notice is added.
            boolean success = readerService.isPageInRange(position, 0);
            if (!success) {
                notifyChapterLoadStart();
            }
        }
        return ReaderState.STATE_SUCCESS;
    }

    @Override
    public String onChangeProgress(int skipPercent) {
        // The service maps the seek percentage to a chapter name. The result is an empty string
        // when there is no service.
        return readerService != null ? readerService.getChapterName(Integer.valueOf(skipPercent)) : "";
    }

    @Override
    public boolean isFullTouchMode() {
        return NovelSettings.getInstance().settings.downloadInfo.tapToTurnPage;
    }

    @Override
    public boolean isNovelOnShelf(NovelInfo novelInfo) {
        if (novelInfo == null) {
            return false;
        }
        return NovelModel.getInstance().isNovelInBookshelf(novelInfo.getNovelId());
    }

    @Override
    public boolean addNovelToShelf(NovelInfo novelInfo) {
        if (novelInfo == null) {
            return false;
        }
        return NovelModel.getInstance().addNovelInfoToBookshelf(novelInfo);
    }

    @Override
    public boolean isSmallestFont() {
        // Together with isBigestFont, this bounds the index to the same 0 to textSizeResIds.length
        // - 1 range that onChangeFontSize enforces.
        return NovelSettings.getInstance().settings.downloadInfo.fontSizeIndex <= 0;
    }

    @Override
    public boolean isBigestFont() {
        return NovelSettings.getInstance().settings.downloadInfo.fontSizeIndex >= (ReaderPaintManager.getInstance().textSizeResIds.length - 1);
    }

    @Override
    public void saveReadingInfo(ReaderState.ReadingInfo readingInfo) {
        // If the reading text is not empty, it is stored as readingProgress on the model's copy of
        // the novel, and the model is told of the update. Nothing is stored when there is no
        // service.
        if (null != readingInfo) {
            String novelId = readingInfo.novelId;
            Object position = readingInfo.position;
            int offset = readingInfo.offset;
            String readingText = readingInfo.readingText;
            if (readerService != null) {
                if (!TextUtils.isEmpty(readingText)){
                    INovelModel model = NovelModel.getInstance();
                    NovelInfo ins = model.getNovelInfo(novelId);
                    if (ins != null && !TextUtils.isEmpty(readingText)) {
                        ins.readingProgress = readingText;
                        model.onNovelInfoUpdate(ins);
                    }
                }
                // The position is sent to the service even when the reading text is empty, as long
                // as a service exists.
                readerService.updateReadingPosition(position, offset, true);
            }
        }
    }

    @Override
    public void onNovelDownload(NovelInfo novelInfo) {
        NovelShelfController.getInstance().processNovelDownloadRequest(novelInfo, 259);
    }

    @Override
    public void invalidateReaderWindow() {

    }

    @Override
    public CatalogChapter onUiChapterChange(Object obj) {
        // Returns null when there is no service or no chapter object.
        if (readerService != null && obj != null) {
            return readerService.selectChapter(obj);
        }
        return null;
    }

    @Override
    public void onToolLayerStateChange(boolean show) {
        Params params = Params.obtain();
        params.put(ParamKeys.KEY_SHOW, show);
        uiObserver.handleAction(2019, params, null);
        params.recycle();
    }

    @Override
    public void onWindowSizeChanged(ReaderState.ReaderSize readerSize) {
        // The paint manager recalculates its layout for the new size before the view is cleared
        // and laid out again.
        ReaderPaintManager.getInstance().onOrientationChanged();
        // Uses the view's reading index as the layout position, and 0 when there is no view.
        int position = (view != null) ? view.onGetReaderReadingIndex() : 0;
        resetReaderPosition(position);
    }

    @Override
    public void onReloadChapter(NovelInfo novelInfo, int errorCode) {

        // Error code 6 asks for an update if the novel's status calls for one, and sets view type
        // 5 in either case. Any other code restarts the service and shows the load-start notice,
        // but only when a service exists.
        if (errorCode == 6) {
            updateNovelIfNeeded(false, novelInfo);
            view.onNotifyViewType(5);
        } else if (readerService != null) {
            readerService.onReaderStarted();
            notifyChapterLoadStart();
        }
    }

    @Override
    public boolean isNovelOffline(String novelId) {
        // An empty id, or an id the model does not know, counts as offline (true). Otherwise the
        // novel's downloaded flag decides.
        boolean result = true;
        if (!TextUtils.isEmpty(novelId)) {
            NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
            if (novelInfo != null) {
                result = novelInfo.isDownloaded();
            }
        }
        return result;
    }

    @Override
    public void onNotifyRefreshChapters(int scrollY) {

    }

    @Override
    public void onNotifyUpdateReadingInfo(String novelId) {

    }

    @Override
    public void onNotifyAutoBuyChapter(String novelId, CatalogChapter chapterId) {

    }

    /**
     * Counts 0 when there is no view. So onReaderReadChapter fails and onCatalogReceived schedules
     * a catalog load.
     */
    private int getCatalogItemCount() {
        return view != null ? view.getCatalogItemCount() : 0;
    }

    private void resetReaderPosition(int newY) {
        if (view != null) {
            view.clear(-1);
        }
        if (readerService != null) {
            // The load-start notice goes out before onPageChanged, so the view already holds the
            // chapter that is loading when the new page is requested.
            notifyChapterLoadStart();
            readerService.onPageChanged(newY);
        }
    }

    /**
     * Sends the service's current chapter to the view. It does nothing if either the service or
     * the view is missing.
     */
    final void notifyChapterLoadStart() {
        if (readerService != null) {
            CatalogChapter chapter = readerService.getCurrentChapter();
            if (view != null) {
                view.onNotifyChapterLoadStart(chapter);
            }
        }
    }

    private boolean pendingLoad = false;

    @Override
    public void onShortChapterContentReceived(int position, String novelId, CatalogChapter chapterId, String content) {

    }

    @Override
    public void onChapterReceived(int type, String novelId, CatalogChapter chapterId, List contents, int offset, boolean success, boolean parsed, List imagePaths, int scrollOffset) {
        // Results for a novel other than the one the view shows are dropped, and so are results
        // for a novel the model does not know.
        if (view == null || !StringUtils.equals(novelId, view.getNovelId())) {
            return;
        }
        NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(novelId);
        if (null == novelInfo) {
            return;
        }

        if (pendingLoad) {
            if (contents != null) {
                contents.size();
            }
            pendingLoad = false;
        }
        // Image paths that come with the chapter are passed to the view to remove first. Then the
        // window is marked open before any content is routed.
        if (imagePaths != null && imagePaths.size() > 0) {
            view.onNotifyRemoveChapterData(imagePaths);
        }
        view.setNovelReaderWindowOpen();
        // Types 0 and 2 are normal content; 5 and 19 are locked chapters; 1 and 24 are errors, as
        // is 4 (the catalog failed to load); 25 with no parsed data is passed to the observer.
        if (0 == type || 2 == type) {
            view.onNotifyChapterNormalData(type, chapterId, contents, offset, parsed, scrollOffset);
        } else if (5 == type || 19 == type) {
            // Locked chapters show a message only when the data was not parsed. The defaults set
            // here are used unless a branch below overrides them.
            if (!parsed && novelInfo != null) {
                Theme theme = com.uc.framework.resources.ThemeManager.getInstance().theme;
                String text = Theme.getString(R.string.novel_uncustomized_text_vip);
                String buttonLeft = Theme.getString(R.string.novel_uncustomized_search);
                String buttonRight = Theme.getString(R.string.novel_button_backto_web);
                int errorType = 0;
                // Type 5 always ends with errorType 9, the plain text and back-to-web on the left.
                // In either payMode branch, the right button is retry when catalogUrl is not empty
                // and blank when it is.
                if (5 == type) {

                    if (0 == (novelInfo.payMode & 1)) {
                        if (!StringUtils.isEmpty(novelInfo.catalogUrl)) {
                            text = Theme.getString(R.string.novel_uncustomized_text);
                            buttonLeft = Theme.getString(R.string.novel_button_backto_web);
                            buttonRight = Theme.getString(R.string.novel_pay_retry_text);
                            errorType = 9;
                        } else {
                            text = Theme.getString(R.string.novel_uncustomized_text);
                            buttonLeft = Theme.getString(R.string.novel_button_backto_web);
                            buttonRight = "";
                            errorType = 9;
                        }
                    } else {
                        if (!StringUtils.isEmpty(novelInfo.catalogUrl)) {
                            text = Theme.getString(R.string.novel_uncustomized_text);
                            buttonLeft = Theme.getString(R.string.novel_button_backto_web);
                            buttonRight = Theme.getString(R.string.novel_pay_retry_text);
                            errorType = 9;
                        } else {
                            text = Theme.getString(R.string.novel_uncustomized_text);
                            buttonLeft = Theme.getString(R.string.novel_button_backto_web);
                            buttonRight = "";
                            errorType = 9;
                        }
                    }
                } else {
                    // For type 19, a catalogUrl gives errorType 7 with VIP text, search on the
                    // left and back-to-web on the right. Without one, it gives errorType 9 with
                    // back-to-web on the left and a blank right button.
                    if (!TextUtils.isEmpty(novelInfo.catalogUrl)) {
                        text = Theme.getString(R.string.novel_uncustomized_text_vip);
                        buttonLeft = Theme.getString(R.string.novel_uncustomized_search);
                        buttonRight = Theme.getString(R.string.novel_button_backto_web);
                        errorType = 7;
                    } else {
                        text = Theme.getString(R.string.novel_uncustomized_text_vip);
                        buttonLeft = Theme.getString(R.string.novel_button_backto_web);
                        buttonRight = "";
                        errorType = 9;
                    }
                }

                // The sub-text slot always receives an empty string here.
                view.onNotifyChapterUnCustomizedData(errorType, text, "", buttonLeft, buttonRight);
            }
        } else if (1 == type || 24 == type || 4 == type) {
            view.onNotifyChapterErrorData(type, chapterId, contents, offset, parsed, scrollOffset);
        } else if (25 == type) {
            if (!parsed) {
                uiObserver.handleAction(2015, null, null);
            }
        }
    }

    @Override
    public void onPreloadChapterReceived(String novelId, CatalogChapter chapterId) {

    }

    @Override
    public void onCatalogReceived(int tabId, int pageIndex, int totalHit, int pageCount, int startIndex, String novelCode) {
        // While the view still has no catalog items, a catalog load for novelCode is retried 100
        // ms later on the main-looper handler.
        if (getCatalogItemCount() <= 0) {
            uiHandler.postDelayed(new CatalogLoadTask(this, novelCode), 100L);
        }

        // The counts are passed to the view whenever a view exists, whether or not a retry was
        // scheduled.
        if (view != null) {
            view.onNotifyCatalogItems(totalHit, pageCount, startIndex);
        }
    }

    @Override
    public void onNotifyChapterUnCustomizedData(int type, String text, String subText, String buttonLeft, String buttonRight) {

    }

    // 小说处于状态 2 或 6 时请求更新，返回是否已发起更新
    final boolean updateNovelIfNeeded(boolean reload, NovelInfo novelInfo) {
        if (novelInfo != null && (novelInfo.updateStatus == 2 || novelInfo.updateStatus == 6)) {
            String novelId = novelInfo.getNovelId();
            dispatcherCallback.getNovelUpdateService().updateNovel(novelId, false);
            return true;
        }
        return false;
    }
}
