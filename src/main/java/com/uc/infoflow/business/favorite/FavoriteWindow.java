/*
 * Controller for the favorites list: it owns the FavoriteView and the window that hosts it, turns
 * taps and context-menu choices into open, share and delete actions, and drives cloud sync.
 * Results come back through small callback classes (LoadListCallback, DeleteCallback,
 * CloudSyncCallback, UpdateStatusRunnable) that read and write this class's package-private
 * fields. A sync starts from action 481 or the auto-sync observer and may wait for the cloudsync
 * module to load. Its progress arrives through onSyncStatus, and status changes reach the list
 * window through updateStatus.
 */
package com.uc.infoflow.business.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.image.HtmlImageInfo;
import com.uc.base.cloudsync.CloudSyncManager;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseController;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.aerie.DexLoader;
import com.uc.framework.core.Environment;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.contextmenu.ContextMenuInfo;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.framework.ui.widget.contextmenu.IContextMenuListener;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.core.ClickStats;
import com.uc.infoflow.base.view.SelectableItemView;
import com.uc.infoflow.business.favorite.cloudsync.IFavoriteAutoSyncObserver;
import com.uc.infoflow.business.favorite.cloudsync.SyncStatReporter;
import com.uc.infoflow.business.favorite.model.FavoriteContentManager;
import com.uc.infoflow.business.favorite.model.FavoriteItem;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.favorite.model.LoadAllTask;
import com.uc.infoflow.business.favorite.model.RegisterProcessorTask;
import com.uc.infoflow.business.favorite.model.SetCallbackTask;
import com.uc.infoflow.business.favorite.model.SyncTask;
import com.uc.infoflow.business.favorite.view.FavoriteView;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.webcontent.bizcustom.WebContentHelper;
import com.uc.syncapi.main.SyncStatusListener;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

public final class FavoriteWindow extends BaseController implements IContextMenuListener, IUiObserver, IFavoriteAutoSyncObserver, FavoriteContentManager.DataCallback, FavoriteView.IFavoriteViewCallback, SyncStatusListener {
    private static final String TAG = FavoriteWindow.class.getName();
    /**
     * This is the row last clicked or long-pressed; the context-menu handler acts on it, so it is
     * set before the menu is shown.
     */
    private SelectableItemView currentItem;
    /**
     * Created lazily by getFavoriteView or loadFavorites and set back to null on
     * releaseFavoriteView; LoadListCallback and DeleteCallback check it for null before use.
     */
    FavoriteView favoriteView;
    /**
     * Built on the first openFavoriteWindow message and not cleared in this class; status changes
     * are skipped while it is null.
     */
    com.uc.infoflow.business.favorite.view.FavoriteWindow listWindow;
    /**
     * True for a sync started by action 481 and false after an auto sync; every sync report sends
     * "2" or "0" from it.
     */
    boolean autoSyncTriggered = false;
    /**
     * Set when status 103 arrives; the duration in the end-of-sync reports is measured from it, so
     * without a 103 it keeps its previous value, initially 0.
     */
    long syncStartTime = 0;
    /**
     * Set by favoriteChanged and cleared by every loadFavorites call; checkFavoriteReload and
     * opening the window reload only while it is true.
     */
    private boolean needsReload = false;
    /**
     * Set when a sync is requested before the cloudsync module is loaded; the moduleLoaded
     * notification starts that sync and clears it.
     */
    private boolean pendingSyncStart = false;

    /**
     * Model work from this class is posted to the work thread.
     */
    public FavoriteWindow(Environment environment) {
        super(environment);
        registerMessage(MsgIds.loadFavorite);
        registerMessage(MsgIds.favoriteChanged);
        FavoriteModel instance = FavoriteModel.getInstance();
        ThreadManager.post(ThreadManager.THREAD_WORK, new SetCallbackTask(instance, this));
        NotificationCenter.getInstance().register(this, NotificationIds.moduleLoaded);
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // Returns the shared view, creating it on first use.
        if (message.what == MsgIds.getFavoriteView) {
            return getFavoriteView();
        }
        // Release drops the view so the next request builds a fresh one; the message still falls
        // through to the base handler.
        if (message.what == MsgIds.releaseFavoriteView && this.favoriteView != null) {
            FavoriteView.clear();
            this.favoriteView.destroyDrawingCache();
            this.favoriteView = null;
        }
        return super.handleMessageSync(message);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == MsgIds.loadFavorite) {
            loadFavorites();
        } else if (message.what == MsgIds.favoriteChanged) {
            this.needsReload = true;
            loadFavorites();
        } else if (message.what == MsgIds.checkFavoriteReload) {
            reloadIfNeeded();
        } else if (message.what == MsgIds.openFavoriteWindow) {
            // The list window is built only once, and the first build also starts a load so the
            // view has data.
            if (this.listWindow == null) {
                this.listWindow = new com.uc.infoflow.business.favorite.view.FavoriteWindow(this.mContext, this, this);
                loadFavorites();
            }
            // An Android View can have only one parent, so the shared view is detached from
            // wherever it sits before it is handed to the list window.
            if (getFavoriteView().getParent() != null) {
                ((ViewGroup) getFavoriteView().getParent()).removeView(getFavoriteView());
            }
            this.listWindow.setFavoriteView((FavoriteView) getFavoriteView());
            this.windowManager.pushWindow(this.listWindow, true);
            // Reloads only if a change was flagged since the last load.
            reloadIfNeeded();
        }
    }

    private void reloadIfNeeded() {
        if (this.needsReload) {
            loadFavorites();
        }
    }

    /**
     * Uses the same null check as loadFavorites, so both paths share one view instance with this
     * as its callback.
     */
    private View getFavoriteView() {
        if (this.favoriteView == null) {
            this.favoriteView = new FavoriteView(this.mContext, this);
        }
        return this.favoriteView;
    }

    /**
     * Behavior depends only on status, and triggerType only goes into a message string. 101 hands off to
     * SyncTask on the work thread and CloudSyncCallback finishes. 102 and 104 end as failure, 103 starts
     * the timer, and anything else is ignored.
     */
    @Override
    public final void onSyncStatus(int triggerType, int status, int errorCode) {
        StringBuilder sb = new StringBuilder("sync status trigger type: ");
        sb.append(triggerType).append("; status ").append(status).append("; error code ").append(errorCode);
        if (status == 101) {
            FavoriteModel instance = FavoriteModel.getInstance();
            // The errorCode from this status is carried into CloudSyncCallback for its stat
            // report.
            CloudSyncCallback cloudSyncCallback = new CloudSyncCallback(this, errorCode);
            ThreadManager.post(ThreadManager.THREAD_WORK, new SyncTask(instance, cloudSyncCallback));
            return;
        }
        if (status == 102 || status == 104) {
            // This is the same failure path as CloudSyncCallback: status 2 and a "1" event with
            // the time elapsed since syncStartTime.
            updateStatus(2);
            SyncStatReporter.reportSyncEvent("1", this.autoSyncTriggered ? "2" : "0", String.valueOf(errorCode), System.currentTimeMillis() - this.syncStartTime);
        } else if (status == 103) {
            updateStatus(1);
            this.syncStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void notify(Notification notification) {
        if (notification != null) {
            // Hands this controller to the model as its auto-sync observer.
            if (notification.id == NotificationIds.autoSyncRegister) {
                FavoriteModel.getInstance();
                FavoriteModel.setAutoSyncObserver(this);
            } else if (notification.id == NotificationIds.cloudRefresh) {
                FavoriteModel.getInstance().refreshFromCloud();
            } else if (notification.id == NotificationIds.moduleLoaded && (notification.data instanceof String) && DexLoader.MODULE.CLOUDSYNC.moduleName.equals((String) notification.data)) {
                // Only the load of the cloudsync module counts here. Processor registration is
                // queued on the work thread, while a pending sync starts right away on the current
                // thread.
                FavoriteModel instance = FavoriteModel.getInstance();
                ThreadManager.post(ThreadManager.THREAD_WORK, new RegisterProcessorTask(instance));
                if (this.pendingSyncStart) {
                    // Uses the same 30000 argument and listener as startCloudSync.
                    CloudSyncManager.getInstance().startSync(30000, this);
                    this.pendingSyncStart = false;
                }
                // Status 3 is sent on every cloudsync module load, whether or not a sync was
                // pending.
                updateStatus(3);
            }
        }
    }

    @Override
    public final void onContextMenuShow() {
    }

    @Override
    public final void onContextMenuHide() {
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem contextMenuItem, Object obj) {
        // Without a current item, the menu choice is ignored.
        if (this.currentItem != null) {
            switch (contextMenuItem.mId) {
                // 10051 and 10052 are the ids onItemLongClick gives the delete and share entries.
                case 10051:
                    SelectableItemView selectableItemView = this.currentItem;
                    if (selectableItemView != null && selectableItemView.itemData != null) {
                        FavoriteItem favoriteItem = (FavoriteItem) selectableItemView.itemData;
                        // The model call gets the item id and a DeleteCallback; the row is removed
                        // only after that callback reports success.
                        FavoriteModel.getInstance().findByUrl(favoriteItem.getId(), new DeleteCallback(this, selectableItemView));
                        return;
                    }
                    return;
                case 10052:
                    FavoriteItem favoriteItem2 = (FavoriteItem) this.currentItem.itemData;
                    Bundle bundle = new Bundle();
                    bundle.putString("function", "share");
                    FavoriteStats.getInstance();
                    FavoriteStats.reportEvent("bmkfav_interface", "fav_behave", bundle);
                    Theme theme = ThemeManager.getInstance().theme;
                    String url = favoriteItem2.getUrl();
                    if (url == null || (!url.startsWith("file://") && !url.startsWith("ext"))) {
                        String title = favoriteItem2.getTitle();
                        ShareParams shareParams = ShareParams.obtain();
                        shareParams.mContent = Theme.getString(R.string.share_optimize_copy_right).replace("#link_text#", favoriteItem2.getTitle());
                        shareParams.mimeType = "text/plain";
                        shareParams.url = url;
                        shareParams.mTitle = title;
                        shareParams.sourceType = 1;
                        shareParams.shareEntry = 5;
                        shareParams.displayMode = 1;
                        // When the item has no icon URL, imageUrl is left as ShareParams.obtain()
                        // set it.
                        if (favoriteItem2.getItemIconUrl() != null) {
                            shareParams.imageUrl = favoriteItem2.getItemIconUrl();
                        }
                        shareParams.summary = Theme.getString(R.string.share_summary);
                        Intent intent = shareParams.buildIntent();
                        Message obtain = Message.obtain();
                        obtain.what = MsgIds.shareIntent;
                        obtain.obj = intent;
                        // The share intent is sent as a shareIntent message rather than started
                        // here.
                        this.dispatcher.sendMessage(obtain, 0L);
                        return;
                    }
                    ToastManager toastManager = ToastManager.getInstance();
                    String message = Theme.getString(R.string.share_prohibit_share);
                    toastManager.showToast(message, 1);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onItemLongClick(SelectableItemView selectableItemView) {
        if (selectableItemView != null) {
            this.currentItem = selectableItemView;
            if (this.favoriteView != null) {
                // Haptic feedback needs the view, but the menu is shown either way.
                this.favoriteView.performHapticFeedback(0);
            }
            ContextMenuInfo contextMenuInfo = AbstractWindow.getContextMenu().getContextMenuInfo();
            // The menu info comes from a static accessor, so old entries are cleared before this
            // item's two are added.
            contextMenuInfo.clear();
            contextMenuInfo.addItem(Theme.getString(R.string.favorite_delete), 10051);
            contextMenuInfo.addItem(Theme.getString(R.string.favorite_share), 10052);
            AbstractWindow.getContextMenu().showContextMenu(this);
        }
    }

    @Override
    public final void onItemClick(SelectableItemView selectableItemView) {
        if (selectableItemView != null) {
            FavoriteStats.getInstance();
            FavoriteStats.reportEvent("bmkfav_interface", "ck_fav", null);
            this.currentItem = selectableItemView;
            FavoriteItem favoriteItem = (FavoriteItem) selectableItemView.itemData;
            if (favoriteItem != null) {
                // Routing by favoriteType: 0 and 2 open the URL with flag handling and typeCode
                // 59, 5 opens an article, and any other type opens the URL with a query parameter
                // added and typeCode 60.
                if (favoriteItem.data.favoriteType != 0 && favoriteItem.data.favoriteType != 2) {
                    if (favoriteItem.data.favoriteType == 5) {
                        if (favoriteItem != null) {
                            Article article = new Article();
                            article.setUrl(favoriteItem.getUrl());
                            article.setId(favoriteItem.getId());
                            // Type 5 items are expected to carry data.article.
                            article.setRecoId(favoriteItem.data.article.recoId);
                            article.setStyleType(favoriteItem.data.article.styleType);
                            article.markFavorite();
                            article.setFlag(favoriteItem.getFlag());
                            article.setImages(HtmlImageInfo.parse(favoriteItem.data.imageList));
                            article.createTime = favoriteItem.getCreateTime();
                            article.setOriginalUrl(favoriteItem.getOriginalUrl());
                            article.setTitle(favoriteItem.getTitle());
                            article.setSource(favoriteItem.getSource());
                            Message message = new Message();
                            message.what = MsgIds.openArticle;
                            message.obj = article;
                            message.arg1 = 2;
                            Bundle bundle = new Bundle();
                            // The create time is put in the bundle under the "channelId" key.
                            bundle.putLong("channelId", favoriteItem.getCreateTime());
                            message.setData(bundle);
                            this.dispatcher.sendMessage(message, 0L);
                            ClickStats.reportClick(3, 1);
                            InfoFlowStatReporter.getInstance().startArticleRead(1);
                            return;
                        }
                        return;
                    }
                    UrlRequest urlRequest = new UrlRequest();
                    String url = favoriteItem.getUrl();
                    // An empty URL becomes null; a URL that already contains that parameter name
                    // is left unchanged, so the parameter is not appended twice.
                    if (StringUtils.isEmpty(url)) {
                        url = null;
                    } else if (!url.contains("uc_biz_str")) {
                        url = WebContentHelper.appendQuery(url, "uc_biz_str=S:custom|K:true|N:true");
                    }
                    urlRequest.url = url;
                    urlRequest.showProgress = true;
                    urlRequest.typeCode = 60;
                    Message message2 = new Message();
                    message2.obj = urlRequest;
                    message2.what = MsgIds.openUrl;
                    // This branch uses dispatchMessage rather than sendMessage and records no
                    // click or read stats.
                    this.dispatcher.dispatchMessage(message2);
                    return;
                }
                String url2 = favoriteItem.getUrl();
                int flag = favoriteItem.getFlag();
                // For types 0 and 2, an empty URL does nothing beyond the click stat sent above.
                if (!TextUtils.isEmpty(url2)) {
                    UrlRequest urlRequest2 = new UrlRequest();
                    urlRequest2.typeCode = 59;
                    urlRequest2.showProgress = true;
                    WebContentHelper.applyFlag(urlRequest2, flag);
                    urlRequest2.url = url2;
                    Message message3 = new Message();
                    message3.what = MsgIds.openUrl;
                    message3.obj = urlRequest2;
                    this.dispatcher.sendMessage(message3, 0L);
                    ClickStats.reportClick(3, 0);
                    InfoFlowStatReporter.getInstance().startArticleRead(0);
                }
            }
        }
    }

    public final void loadFavorites() {
        if (this.favoriteView == null) {
            this.favoriteView = new FavoriteView(this.mContext, this);
        }
        // Each load clears the stale flag; the list arrives later through LoadListCallback on the
        // posted task.
        this.needsReload = false;
        FavoriteModel instance = FavoriteModel.getInstance();
        LoadListCallback loadListCallback = new LoadListCallback(this);
        ThreadManager.post(ThreadManager.THREAD_WORK, new LoadAllTask(instance, loadListCallback));
    }

    @Override
    public final void onWindowExitEvent(boolean animated) {
        super.onWindowExitEvent(animated);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        switch (actionId) {
            // Action 481 starts a sync and sets the flag so its reports send "2"; the flag is set
            // after startCloudSync returns, and the action always returns false.
            case 481:
                startCloudSync();
                this.autoSyncTriggered = true;
                return false;
            default:
                return false;
        }
    }

    final void updateStatus(int status) {
        // On the main thread the window updates at once; from any other thread the status is
        // posted to the UI thread through UpdateStatusRunnable, which checks listWindow again
        // there.
        if (ThreadManager.isMainThread()) {
            if (this.listWindow != null) {
                this.listWindow.onSyncStateChanged(status);
            }
        } else {
            ThreadManager.post(ThreadManager.THREAD_UI, new UpdateStatusRunnable(this, status));
        }
    }

    @Override
    public final void onFavoriteAutoSync() {
        // Auto syncs clear the flag, so their reports send "0".
        startCloudSync();
        this.autoSyncTriggered = false;
    }

    @Override
    public final void onTabChanged(boolean z) {
    }

    @Override
    public final void onImageUpdatate() {
    }

    private void startCloudSync() {
        // If the module is not loaded yet, loading is requested and the sync waits for the
        // moduleLoaded notification.
        if (CloudSyncManager.getInstance().isModuleLoaded()) {
            CloudSyncManager.getInstance().startSync(30000, this);
            return;
        }
        CloudSyncManager.getInstance().loadModule();
        this.pendingSyncStart = true;
    }
}
