/*
 * Declares the view and presenter contract for a novel catalog screen. The presenter takes user
 * actions and window events, such as opening, item clicks, downloads and refresh, each for a
 * NovelInfo. The view receives results back: the data state, load errors, download-button text and
 * catalog notices.
 */
package com.uc.infoflow.business.novel.catalog;

import com.uc.infoflow.business.novel.INovelBasePresenter;
import com.uc.infoflow.business.novel.INovelBaseView;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;

public interface INovelCatalogContract {
    public interface INovelCatalogView extends INovelBaseView {
        void onCatalogDataStateReceived(int state);
        NovelInfo getNovelInfo();
        void onCatalogLoadError(int requestType);
        void updateDownloadBtnInfo(String txt);
        void enterCatalogView(NovelInfo info, int type);
        /**
         * The notice, the chapter and the last cached chapter id arrive together in one call.
         */
        void onNotifyCatalog(CatalogNotice catalogNotice, CatalogChapter catalogChapter, long mLastCachedChapterId);
    }

    public interface INovelCatalogPresenter extends INovelBasePresenter {
        boolean isCatalogOrder();
        void setCatalogOrder(boolean italic);
        void onCatalogTitleBackClicked();
        void onCatalogWindowOpen(NovelInfo info);
        void onCatalogItemClicked(NovelInfo info, final String chapterId, final int priority);
        void onCatalogDownloadClicked(NovelInfo info, boolean isUpdate, int updateCount, boolean isManual);
        void openWindow(NovelInfo info, final int updateType);
        void onCatalogDataState(NovelInfo info);
        void doRefresh(NovelInfo info);
    }
}
