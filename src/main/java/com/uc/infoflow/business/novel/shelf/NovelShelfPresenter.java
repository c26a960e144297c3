/*
 * Presenter for the novel shelf. It gives the view the sorted novel list from NovelModel and sends
 * user actions to the UI observer and to the download, catalog and update services. The
 * constructor registers it with NovelModel for shelf additions, and openWindow adds it to the
 * update service's listener list, which exitWindow removes it from, so those two calls come in
 * pairs. Every model and service callback reloads the sorted list into the view.
 */
package com.uc.infoflow.business.novel.shelf;

import android.text.TextUtils;

import com.uc.business.ParamUtil;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.novel.controllers.INovelDispatcherServiceCallback;
import com.uc.infoflow.business.novel.model.NovelBusinessModel;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.model.bean.NovelInfoBean;
import com.uc.infoflow.business.novel.service.CatalogCacheTask;
import com.uc.infoflow.business.novel.service.NovelBatchUpdateTask;
import com.uc.infoflow.business.novel.service.NovelCatalogService;
import com.uc.infoflow.business.novel.service.NovelUpdateService;
import com.uc.infoflow.business.novel.service.download.NovelDownloadService;
import com.uc.model.KeyValueStore;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;

public final class NovelShelfPresenter implements NovelBusinessModel.INovelAddToShelfListener, NovelUpdateService.INovelServiceUpdateListener, INovelShelfContract.INovelShelfPresenter {
    private IUiObserver uiObserver;
    private INovelDispatcherServiceCallback serviceCallback;
    public INovelShelfContract.INovelShelfView view;

    /**
     * Hands itself to the view right away, so the view's setPresenter runs before the observer,
     * the callback and the NovelModel listener are set.
     */
    public NovelShelfPresenter( INovelShelfContract.INovelShelfView view, INovelDispatcherServiceCallback serviceCallback, IUiObserver uiObserver ) {
        this.view = view;
        this.view.setPresenter( this );
        this.uiObserver = uiObserver;
        this.serviceCallback = serviceCallback;
        NovelModel.getInstance().setNovelAddListener( 4, this );
    }

    /**
     * Shows the current list, then decides whether to start a batch update. Type 5 novels are
     * checked first, and type 4 only when there are none of type 5.
     */
    @Override
    public final void openWindow() {
        view.refreshView( NovelModel.getInstance().getSortNovelInfoList() );
        NovelUpdateService novelUpdateService = serviceCallback.getNovelUpdateService();
        List<NovelInfo> novelInfoByType = NovelModel.getInstance().getNovelInfoByType( 5 );
        boolean hasNovels = novelInfoByType != null && novelInfoByType.size() > 0;
        if ( !hasNovels ) {
            novelInfoByType = NovelModel.getInstance().getNovelInfoByType( 4 );
            hasNovels = novelInfoByType != null && novelInfoByType.size() > 0;
        }
        boolean shouldUpdate = false;
        // With no novels of either type, no update runs, but lastUpdateTime is still set to now in
        // seconds, which restarts the 1800-second wait.
        if ( !hasNovels ) {
            novelUpdateService.lastUpdateTime = System.currentTimeMillis() / 1000;
        }
        else if ( System.currentTimeMillis() / 1000 - novelUpdateService.lastUpdateTime > 1800 ) {
            if ( novelUpdateService.checkingUpdates ) {
                shouldUpdate = false;
            }
            else {
                long lastAutoUpdateTime = KeyValueStore.getLongValue( "67366DD9CAD2794FD0B3E87667EF9F18" );
                // book_autoupdate_time is multiplied by 3600 to get seconds. For example, 6 gives
                // 21600, so shouldUpdate is true once the stored time is more than 21600 seconds
                // old.
                long autoUpdateIntervalSec = ParamUtil.getLongParam( "book_autoupdate_time" ) * 60L * 60L;
                shouldUpdate = System.currentTimeMillis() / 1000 - lastAutoUpdateTime > autoUpdateIntervalSec;
            }
            novelUpdateService.updateCount = 1;
            // The pending timeout task is removed before a new one is posted, so repeated opens
            // don't stack timeouts.
            novelUpdateService.mHandler.removeCallbacks( novelUpdateService.updateTimeoutTask );
            long timeoutSec = ParamUtil.getLongParam( "book_update_timeout" );
            // A non-positive book_update_timeout falls back to 15 seconds, and the delay is then
            // converted to milliseconds for postDelayed.
            if ( timeoutSec <= 0 ) {
                timeoutSec = 15;
            }
            novelUpdateService.mHandler.postDelayed( novelUpdateService.updateTimeoutTask, timeoutSec * 1000 );
            // Progress and the started flag are reset before the task is queued on ThreadManager,
            // so the task does not see state from an earlier run.
            novelUpdateService.updateProgress = -1;
            novelUpdateService.updateStarted = false;
            if ( shouldUpdate ) {
                KeyValueStore.setLongValue( "67366DD9CAD2794FD0B3E87667EF9F18", System.currentTimeMillis() / 1000 );
            }
            ThreadManager.execute( new NovelBatchUpdateTask( novelUpdateService ) );
        }

        NovelUpdateService updateService = serviceCallback.getNovelUpdateService();
        NovelUpdateService.INovelServiceUpdateListener listener = this;
        // The contains check stops repeated openWindow calls from registering this listener twice.
        if ( listener != null && !updateService.updateList.contains( listener ) ) {
            updateService.updateList.add( listener );
        }
    }


    /**
     * Must follow openWindow. Without it the update service keeps a reference to this presenter
     * and keeps refreshing its view.
     */
    @Override
    public final void exitWindow() {
        NovelUpdateService novelUpdateService = serviceCallback.getNovelUpdateService();
        NovelUpdateService.INovelServiceUpdateListener listener = this;
        novelUpdateService.updateList.remove( listener );
    }

    /**
     * Params is taken from a pool and recycled as soon as handleAction returns, so the observer
     * cannot rely on it afterwards. isShowNew is cleared on the shared NovelInfo only after the
     * action is sent.
     */
    @Override
    public final void onItemClick( NovelInfo cur ) {
        if ( cur != null ) {
            Params params = Params.obtain();
            params.put( ParamKeys.NOVEL_INFO, cur );
            uiObserver.handleAction( 2003, params, null );
            params.recycle();
            if ( cur.isShowNew ) {
                cur.isShowNew = false;
            }
        }
    }

    @Override
    public final void onAddItemClick() {
        uiObserver.handleAction( 2001, null, null );
    }

    /**
     * For each book, its novel and chapter download tasks are removed whether or not the model
     * still has the book. Only books still in the model are removed from NovelModel and get a
     * CatalogCacheTask. Action 2020 is sent once, after the loop, and only for a non-empty list.
     */
    @Override
    public final void onDeleteNovels( List list ) {
        if ( list != null && list.size() > 0 ) {
            for ( NovelInfo novelInfo : (List<NovelInfo>) list ) {
                NovelDownloadService novelDownloadService = serviceCallback.getNovelDownloadService();
                if ( novelDownloadService != null ) {
                    String novelId = novelInfo.getNovelId();
                    novelDownloadService.novelDownloadHelper.removeTask( novelId );
                    novelDownloadService.chapterDownloadHelper.removeTask( novelId );
                }
                // The bean is read before removeNovelInfoByBookId because the catalog task still
                // needs its name and author afterwards.
                NovelInfoBean novelInfo2 = NovelModel.getInstance().getNovelInfo( novelInfo.getNovelId() );
                if ( novelInfo2 == null ) {
                    continue;
                }
                NovelModel.getInstance().removeNovelInfoByBookId( novelInfo.getNovelId(), true );
                NovelCatalogService novelCatalogService = serviceCallback.getNovelCatalogService();
                if ( novelCatalogService != null ) {
                    String novelName = novelInfo2.novelName;
                    String novelAuthor = novelInfo2.novelAuthor;
                    String novelId2 = novelInfo.getNovelId();
                    // The handler thread is ensured before catalogHandler is posted to. An empty
                    // id skips the catalog task, but the book has already been removed from the
                    // model.
                    novelCatalogService.ensureHandlerThread();
                    if ( !TextUtils.isEmpty( novelId2 ) ) {
                        novelCatalogService.catalogHandler.post( new CatalogCacheTask( novelCatalogService, novelId2, novelName, novelAuthor ) );
                    }
                }
            }
            uiObserver.handleAction( 2020, null, null );
        }
    }

    @Override
    public final void onShelfViewShow() {
        view.refreshView( NovelModel.getInstance().getSortNovelInfoList() );
    }

    @Override
    public final void onNovelAdd( int code, String first, String second ) {
        view.refreshView( NovelModel.getInstance().getSortNovelInfoList() );
    }

    @Override
    public final void onNovelUpdateFinish( int code, String text, int value ) {
        view.refreshView( NovelModel.getInstance().getSortNovelInfoList() );
    }
}
