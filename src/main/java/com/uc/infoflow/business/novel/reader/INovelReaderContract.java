/*
 * Splits the novel reader into a view interface and a presenter interface. The view is notified of
 * catalog ranges, chapter loading, normal or error chapter content, and settings. The presenter
 * receives reader actions such as reloading, moving between chapters, font and brightness changes,
 * and shelf queries.
 */
package com.uc.infoflow.business.novel.reader;

import android.view.View;

import com.uc.infoflow.business.novel.INovelBasePresenter;
import com.uc.infoflow.business.novel.INovelBaseView;
import com.uc.infoflow.business.novel.catalog.CatalogChapter;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

import java.util.List;

public interface INovelReaderContract {

    /**
     * On top of INovelBaseView, which supplies setPresenter(Object), this adds the reader-specific
     * notifications the presenter pushes to the view.
     */
    interface INovelReaderView extends INovelBaseView {

        String getNovelId();

        View getView();

        void clear(int direct);

        void onNotifyViewType(int type);

        int getCatalogItemCount();

        void onNotifyCatalogItems(int startPosition, int endPosition, int catalogSize);

        void onNotifyChapterLoadStart(CatalogChapter chapter);

        void onNotifyChapterItemSelected(int chapterPosition);

        int onGetReaderReadingIndex();

        void onNotifyChapterUnCustomizedData(int errCode, String url, String name, String contentMsg, String coverImgUrl);

        /**
         * The normal-data and error-data callbacks take the same shape of arguments, but one
         * carries a hasNextPage flag and the other a hasPrePage flag.
         */
        void onNotifyChapterNormalData(int readDirect, CatalogChapter chapter, List content,
                                       int catalogSize, boolean hasNextPage, int chapterPosition);

        void onNotifyChapterErrorData(int errCode, CatalogChapter chapter, List content,
                                      int catalogSize, boolean hasPrePage, int chapterPosition);

        void onNotifyRemoveChapterData(List content);

        void initReaderSetting(NovelReaderConfig config);

        void enterReaderView(NovelInfo novelInfo);

        void setNovelReaderWindowOpen();
    }

    /**
     * Builds on INovelBasePresenter, whose openWindow() and exitWindow() are shown being
     * implemented elsewhere. This interface also declares an openWindow overload that takes a
     * novel and a reload URL.
     */
    interface INovelReaderPresenter extends INovelBasePresenter {

        /**
         * OverlayCallbackAdapter calls this with the view's current novelInfo and chapterIndex
         * when the overlay's retry button is clicked under callback tag 2, 6 or 10.
         */
        void onReloadChapter(NovelInfo novelInfo, int chapterIndex);

        void onBackButtonClicked();

        void onCatalogButtonClick(NovelInfo novelInfo);

        void onChangeBrightness(ReaderDisplaySettings settings);

        void onChangeFontSize(boolean flowChildWindow);

        /**
         * Unlike most of these callbacks, it returns a String for the given progress index.
         */
        String onChangeProgress(int index);

        void onNovelDownload(NovelInfo novelInfo);

        int onReaderReadChapter(int index);

        int onReaderReadNext(NovelInfo novelInfo);

        int onReaderReadPre(boolean direct);

        void onToolLayerStateChange(boolean showOrFade);

        CatalogChapter onUiChapterChange(Object object);

        void onWindowSizeChanged(ReaderState.ReaderSize sizeType);

        void openWindow(NovelInfo novelInfo, String reloadUrl);

        boolean addNovelToShelf(NovelInfo novelInfo);

        boolean isNovelOnShelf(NovelInfo novelInfo);

        boolean isBigestFont();

        boolean isFullTouchMode();

        boolean isNovelOffline(String novelId);

        boolean isSmallestFont();

        void switchDayNightMode();

        void saveReadingInfo(ReaderState.ReadingInfo chapterInfo);
    }
}
