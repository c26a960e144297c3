/*
 * Fills a FrameLayout with the page flip view, an overlay for loading and error notices, a black
 * cover and the tool layer, stacked from bottom to top. The presenter drives it through
 * INovelReaderView calls (catalog size, chapter load start, normal, error or unusual chapter data,
 * and settings); each call updates the flip view or shows or hides the overlay, and keeps
 * chapterIndex and the tool layer's title and progress in step. In the other direction, touches on
 * the pages and the tool layer arrive as INovelReaderUICallback calls, which go to the presenter
 * or are only counted in NovelStats. Without a presenter most actions are dropped and the queries
 * answer false, 0 or empty.
 */
package com.uc.infoflow.business.novel.reader;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.stat.NovelStats;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.device.HardwareUtil;

import java.util.List;

/**
 * The reader's content: the page flip view, the overlay for loading and error states, the tool
 * layer and a cover that fades out once the reader opens. It is the reader UI's callback and hands
 * the user's actions to the presenter.
 */
public final class NovelReaderView extends FrameLayout implements INovelReaderContract.INovelReaderView, INovelReaderUICallback {
    /**
     * Set only through setPresenter; every use checks it for null.
     */
    INovelReaderContract.INovelReaderPresenter presenter;
    NovelInfo novelInfo;
    /**
     * Order of the chapter last shown; the refresh button reloads this chapter.
     */
    int chapterIndex = 0;
    /** Window size last laid out, for WindowResizeListener. */
    int lastWidth;
    int lastHeight;
    final NovelPageFlipView pageView;
    final NovelOverlayView overlayView;
    final NovelReaderToolLayer toolLayer;
    final View fadeView;
    private CatalogChapter loadingChapter;
    /**
     * False from enterReaderView until setNovelReaderWindowOpen runs; while it is false, reading
     * positions are not saved.
     */
    private boolean windowOpen = false;

    public NovelReaderView(Context context) {
        super(context);
        this.pageView = new NovelPageFlipView(context, this);
        // Children added later are drawn on top, so the tool layer, added last, covers the cover,
        // the overlay and the pages.
        addView(this.pageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.overlayView = new NovelOverlayView(context, new OverlayCallbackAdapter(this));
        this.overlayView.setVisibility(View.GONE);
        addView(this.overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.fadeView = new View(context);
        this.fadeView.setVisibility(View.GONE);
        addView(this.fadeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.toolLayer = new NovelReaderToolLayer(context, this);
        // INVISIBLE rather than GONE, so the layer is still measured and laid out while hidden.
        this.toolLayer.setVisibility(View.INVISIBLE);
        addView(this.toolLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts from the window size so that the first layout has a size to be compared with.
        this.lastWidth = HardwareUtil.windowWidth;
        this.lastHeight = HardwareUtil.windowHeight;
        getViewTreeObserver().addOnGlobalLayoutListener(new WindowResizeListener(this));
    }

    /**
     * The window got a new size: pages are laid out again for it.
     */
    final void onWindowResized() {
        // Without a presenter the new size is dropped.
        if (this.presenter != null) {
            ReaderState.ReaderSize size = new ReaderState.ReaderSize();
            size.width = this.lastWidth;
            size.height = this.lastHeight;
            this.presenter.onWindowSizeChanged(size);
        }
    }

    private void showOverlay(int callbackTag, String text, String subText, String leftButton, String rightButton) {
        // The overlay is reset first so that text and buttons left from an earlier notice do not
        // show; each part is then filled only if its text is not empty.
        this.overlayView.resetViewState();
        // The tag records which case is shown: 0 for a chapter load, 2 for a failed chapter,
        // otherwise the type or error code passed in.
        this.overlayView.callbackTag = callbackTag;
        this.overlayView.loadingText.showTextIfNotEmpty(text);
        this.overlayView.loadingSubText.showTextIfNotEmpty(subText);
        this.overlayView.moreButton.showTextIfNotEmpty(leftButton);
        this.overlayView.retryButton.showTextIfNotEmpty(rightButton);
        this.overlayView.setVisibility(View.VISIBLE);
    }

    private void hideOverlay() {
        this.overlayView.setVisibility(View.GONE);
    }

    private void updateChapterTitle(CatalogChapter chapter) {
        // A null chapter leaves the index, title and progress as they were.
        if (chapter != null) {
            this.chapterIndex = chapter.chapterOrder;
            this.toolLayer.setTitle(chapter.chapterName);
            this.toolLayer.setProgress(chapter.chapterOrder);
        }
    }

    // INovelReaderView

    @Override
    public final void setPresenter(Object presenter) {
        this.presenter = (INovelReaderContract.INovelReaderPresenter) presenter;
    }

    @Override
    public final String getNovelId() {
        return this.novelInfo != null ? this.novelInfo.getNovelId() : null;
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void clear(int direct) {
        this.pageView.clear(direct);
    }

    /**
     * Type 5: the novel is being updated, shown as loading until its chapters come.
     */
    @Override
    public final void onNotifyViewType(int type) {
        showOverlay(type, onGetLoaderText(), null, null, null);
    }

    @Override
    public final int getCatalogItemCount() {
        return this.pageView.getChapterCount();
    }

    @Override
    public final void onNotifyCatalogItems(int catalogSize, int startPosition, int endPosition) {
        // The presenter passes the catalog's size first, then the old and new chapter index.
        this.pageView.resizeChapters(catalogSize);
        // The bar counts chapters from 0: 120 chapters give a maximum of 119, and an empty catalog
        // gives 0.
        this.toolLayer.progressPanel.seekBar.maxProgress = catalogSize > 0 ? catalogSize - 1 : 0;
    }

    @Override
    public final void onNotifyChapterLoadStart(CatalogChapter chapter) {
        this.loadingChapter = chapter;
        updateChapterTitle(chapter);
        showOverlay(0, onGetLoaderText(), null, null, null);
    }

    @Override
    public final void onNotifyChapterItemSelected(int chapterPosition) {
        this.pageView.onNotifyChapterItemSelected(chapterPosition);
        // The index is read back from the flip view, which decides the chapter actually selected.
        this.chapterIndex = this.pageView.getCurrentChapterIndex();
    }

    @Override
    public final int onGetReaderReadingIndex() {
        return this.pageView.getPageNumber(getNovelId());
    }

    /**
     * A chapter the reader cannot show: a notice, a detail and up to two buttons.
     */
    @Override
    public final void onNotifyChapterUnCustomizedData(int errCode, String text, String subText, String leftButton, String rightButton) {
        showOverlay(errCode, text, subText, leftButton, rightButton);
    }

    @Override
    public final void onNotifyChapterNormalData(int readDirect, CatalogChapter chapter, List content, int pageIndex, boolean hasNextPage, int chapterPosition) {
        // With nothing to show the call is ignored, and the overlay is left as it is.
        if (chapter == null || content == null || content.isEmpty()) {
            return;
        }
        // The flag is the chapter manager's "neighbour" one: a chapter next to the one read, fetched
        // ahead, is kept for the page turn and not shown.
        if (!hasNextPage) {
            hideOverlay();
            updateChapterTitle(chapter);
        }
        // Clamps into the chapter's pages: with 10 pages, 12 becomes 9 and -1 becomes 0; content
        // is known not to be empty at this point.
        int page = Math.max(0, Math.min(pageIndex, content.size() - 1));
        this.pageView.onChaptersAppended(chapter, content, page, hasNextPage);
    }

    /**
     * The chapter failed to load; the retry button reloads it (tag 2).
     */
    @Override
    public final void onNotifyChapterErrorData(int errCode, CatalogChapter chapter, List content, int pageIndex, boolean hasPrePage, int chapterPosition) {
        updateChapterTitle(chapter);
        String name = chapter != null ? chapter.chapterName : null;
        // A null chapter gives no name for the notice.
        showOverlay(2, name, null, null, ResTools.getUCString(R.string.novelsearch_btn_text_retry));
    }

    @Override
    public final void onNotifyRemoveChapterData(List content) {
        this.pageView.onNotifyRemoveChapterData(content);
    }

    @Override
    public final void initReaderSetting(NovelReaderConfig config) {
        if (config != null) {
            // A negative font index falls back to level 0.
            ReaderPaintManager.getInstance().setTextSizeLevel(config.fontSizeIndex < 0 ? 0 : config.fontSizeIndex);
        }
        // Paint metrics are worked out again before the flip view lays its pages out with them.
        ReaderPaintManager.getInstance().onOrientationChanged();
        this.pageView.onLayoutReset();
    }

    @Override
    public final void enterReaderView(NovelInfo novelInfo) {
        this.novelInfo = novelInfo;
        this.windowOpen = false;
        // The flip view is cleared with direct -2, and the tool layer starts hidden for the new
        // novel.
        this.pageView.clear(-2);
        this.toolLayer.setVisibility(View.INVISIBLE);
        if (novelInfo != null) {
            this.toolLayer.setTitle(novelInfo.novelName);
        }
        // A fully opaque black cover hides the pages; AlphaFadeRunnable is posted, so it runs only
        // after this call has returned.
        this.fadeView.setBackgroundColor(Color.BLACK);
        this.fadeView.setAlpha(1.0f);
        this.fadeView.setVisibility(View.VISIBLE);
        post(new AlphaFadeRunnable(this));
    }

    @Override
    public final void setNovelReaderWindowOpen() {
        this.windowOpen = true;
    }

    // INovelReaderUICallback

    @Override
    public final void onBackButtonClick() {
        if (this.presenter != null) {
            this.presenter.onBackButtonClicked();
        }
    }

    @Override
    public final void onDayNightButtonClick() {
        if (this.presenter != null) {
            this.presenter.switchDayNightMode();
        }
    }

    @Override
    public final void onRefreshButtonClick() {
        if (this.presenter != null) {
            // Reloads chapterIndex, the chapter last shown, of the current novel.
            this.presenter.onReloadChapter(this.novelInfo, this.chapterIndex);
        }
    }

    @Override
    public final void onDownloadIconClicked() {
        if (this.presenter != null) {
            this.presenter.onNovelDownload(this.novelInfo);
        }
    }

    @Override
    public final void onSeekBarProgressChange(int progress) {
        // The title follows the seek bar as it moves, naming the chapter at that progress through
        // the presenter.
        this.toolLayer.progressPanel.titleView.setText(onGetChapterName(progress));
    }

    @Override
    public final void onPreChapterButtonClick() {
        if (this.presenter != null) {
            this.presenter.onReaderReadChapter(onGetPreChapter());
        }
    }

    @Override
    public final void onNextChapterButtonClick() {
        if (this.presenter != null) {
            this.presenter.onReaderReadChapter(onGetNextChapter());
        }
    }

    @Override
    public final void onCatalogButtonClick() {
        NovelStats.reportNovelReadClick("catalog");
        if (this.presenter != null) {
            this.presenter.onCatalogButtonClick(this.novelInfo);
        }
    }

    @Override
    public final void onFontButtonClick() {
        NovelStats.reportNovelReadClick("font");
    }

    @Override
    public final void onBookShelfButtonClick() {
        NovelStats.reportNovelReadClick("shelf");
        // A novel is added only when it is not already on the shelf; the toast appears only when
        // that add fails, which includes the case of no presenter.
        if (!isNovelOnShelf() && !addNovelToShelf()) {
            ToastManager.getInstance().showToast(ResTools.getUCString(R.string.novel_reader_add_to_shelf_fail));
        }
    }

    @Override
    public final void onReportButtonClick() {
        NovelStats.reportNovelReadClick("report");
    }

    @Override
    public final void onPagesChange(boolean isNext) {
        // Forward turns pass the novel; backward turns pass false.
        if (isNext) {
            if (this.presenter != null) {
                this.presenter.onReaderReadNext(this.novelInfo);
            }
        } else {
            if (this.presenter != null) {
                this.presenter.onReaderReadPre(false);
            }
        }
    }

    @Override
    public final void onGetChapter(int offset) {
        if (this.presenter != null) {
            this.presenter.onReaderReadChapter(offset);
        }
    }

    @Override
    public final void onChangeFontSize(boolean isBigger) {
        if (this.presenter != null) {
            this.presenter.onChangeFontSize(isBigger);
        }
    }

    @Override
    public final void onChangeBrightness(ReaderDisplaySettings settings) {
        if (this.presenter != null) {
            this.presenter.onChangeBrightness(settings);
        }
    }

    @Override
    public final void onToolLayerStateChange(boolean isShow) {
        if (this.presenter != null) {
            this.presenter.onToolLayerStateChange(isShow);
        }
    }

    @Override
    public final void onClickDeclaration() {
        NovelStats.reportNovelReadClick("declaration");
    }

    @Override
    public final void onTitleSourceClick() {
        NovelStats.reportNovelReadClick("source");
    }

    @Override
    public final void onTitleFeedbackClick() {
        NovelStats.reportNovelReadClick("feedback");
    }

    @Override
    public final void onTitleShareClick() {
        NovelStats.reportNovelReadClick("share");
    }

    @Override
    public final void onClickChapterUrl(String url) {
        NovelStats.reportNovelReadClick("chapter_url");
    }

    @Override
    public final void onProgressButtonClick() {
        NovelStats.reportNovelReadClick("progress");
    }

    @Override
    public final void onUIChapterChanged(Object object) {
        if (this.presenter != null) {
            // The presenter maps the UI's object to a chapter, whose title and order are then
            // shown.
            updateChapterTitle(this.presenter.onUiChapterChange(object));
        }
    }

    @Override
    public final String onGetLoaderText() {
        return ResTools.getUCString(R.string.novel_reader_is_current_loading);
    }

    @Override
    public final int onGetNextChapter() {
        // Plain plus or minus one on the flip view's current chapter; at chapter 0,
        // onGetPreChapter gives -1.
        return this.pageView.getCurrentChapterIndex() + 1;
    }

    @Override
    public final int onGetPreChapter() {
        return this.pageView.getCurrentChapterIndex() - 1;
    }

    @Override
    public final String onGetChapterName(int chapterIndex) {
        // Without a presenter the name is empty.
        return this.presenter != null ? this.presenter.onChangeProgress(chapterIndex) : "";
    }

    @Override
    public final int onGetReaderType() {
        return this.novelInfo != null ? this.novelInfo.novelType : 0;
    }

    @Override
    public final boolean isShowReadingProgress() {
        // Progress is shown only when the catalog has at least one chapter.
        return isCatalogExist();
    }

    @Override
    public final boolean isCatalogExist() {
        return getCatalogItemCount() > 0;
    }

    @Override
    public final boolean isBigestFont() {
        // Without a presenter both font limits read false, so FontPanel keeps both buttons
        // enabled.
        return this.presenter != null && this.presenter.isBigestFont();
    }

    @Override
    public final boolean isNovelDownloaded() {
        return this.novelInfo != null && this.novelInfo.isDownloaded();
    }

    @Override
    public final boolean isSmallestFont() {
        return this.presenter != null && this.presenter.isSmallestFont();
    }

    @Override
    public final boolean isNovelOnShelf() {
        return this.presenter != null && this.presenter.isNovelOnShelf(this.novelInfo);
    }

    @Override
    public final boolean addNovelToShelf() {
        return this.presenter != null && this.presenter.addNovelToShelf(this.novelInfo);
    }

    @Override
    public final boolean isFullTouchMode() {
        return this.presenter != null && this.presenter.isFullTouchMode();
    }

    @Override
    public final void showToolLayer() {
        this.toolLayer.setVisibility(View.VISIBLE);
        // The presenter is told only after the visibility has changed.
        onToolLayerStateChange(true);
    }

    @Override
    public final void hideToolLayer() {
        this.toolLayer.setVisibility(View.INVISIBLE);
        onToolLayerStateChange(false);
    }

    @Override
    public final boolean isCurrentNovelPay() {
        return NovelUtils.isPaidBook(this.novelInfo);
    }

    @Override
    public final String getCurrentNovelId() {
        return getNovelId();
    }

    /**
     * A page colour of NovelReaderResources was picked: it is kept and the pages are drawn again.
     */
    @Override
    public final void onChangeThemeType(int position) {
        NovelSettings settings = NovelSettings.getInstance();
        // The position is the colour circle's index from FontPanel; it is saved at once, and the
        // pages are laid out again to pick it up.
        settings.settings.downloadInfo.background = position;
        settings.save();
        this.pageView.onLayoutReset();
    }

    /**
     * The shown page can be read: its position is kept as the novel's reading position.
     */
    @Override
    public final void onCurrentPageReadable() {
        if (this.presenter != null && this.windowOpen) {
            // The chapter index goes into position and the page number into offset.
            ReaderState.ReadingInfo info = new ReaderState.ReadingInfo();
            info.novelId = getNovelId();
            info.position = Integer.valueOf(this.pageView.getCurrentChapterIndex());
            info.offset = this.pageView.getPageNumber(info.novelId);
            this.presenter.saveReadingInfo(info);
        }
    }
}
