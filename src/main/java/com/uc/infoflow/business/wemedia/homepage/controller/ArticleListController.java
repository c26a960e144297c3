/*
 * Opens and tracks media homepage windows, one per media id, and routes their actions to shared
 * WeMedia models. openPage either builds a new WeMediaHomepageWindow and hands it to showPage,
 * which pushes it and subscribes it to five models, or reuses a window found in viewRefs. A reused
 * window that is not on top is hidden and re-shown through a PageUpdateTask posted to the main
 * thread. Windows enter viewRefs through action 44 and leave through action 49, which also drops
 * their observer links and column cache entries. handleAction consumes the actions it knows, and
 * forwards 49 and every unknown action to uiObserver.
 */
package com.uc.infoflow.business.wemedia.homepage.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.uc.base.system.SystemHelper;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.NovelHandler;
import com.uc.framework.PanelManager;
import com.uc.framework.database.Column;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.base.WeMediaWindow;
import com.uc.infoflow.business.wemedia.bean.IdPair;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.bean.table.ColumnArticleTable;
import com.uc.infoflow.business.wemedia.controller.SubscribeModel;
import com.uc.infoflow.business.wemedia.homepage.cache.CachedListData;
import com.uc.infoflow.business.wemedia.homepage.cache.ColumnDbLoadObserver;
import com.uc.infoflow.business.wemedia.homepage.cache.ColumnListModel;
import com.uc.infoflow.business.wemedia.homepage.cache.ColumnStateItem;
import com.uc.infoflow.business.wemedia.homepage.cache.FrontPageNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.cache.MessageModel;
import com.uc.infoflow.business.wemedia.homepage.cache.SubscriptionModel;
import com.uc.infoflow.business.wemedia.homepage.model.UserInfo;
import com.uc.infoflow.business.wemedia.homepage.view.articles.WeMediaHomepageWindow;
import com.uc.infoflow.business.wemedia.model.IDataItem;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;
import com.uc.infoflow.business.wemedia.stats.EntryInfo;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;
import com.uc.infoflow.business.wemedia.subscription.SubscriptionDataItem;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Each homepage window is built with this controller as two of its listener arguments, so window
 * actions come back into handleAction.
 */
public final class ArticleListController extends WeMediaWindow {

    /** 以媒体ID为键，保存已打开的主页窗口的弱引用 */
    HashMap viewRefs = new HashMap();
    /**
     * Created lazily on the main looper the first time an existing window must be re-shown;
     * openPage posts PageUpdateTask through it.
     */
    private Handler mHandler;
    /** 向UI 层提供列表数据数据 */
    private final MessageModel listManager;
    /**
     * Column model: its columnCache is keyed by IdPair of media id and column id, and together
     * with its database it serves action 22 for non-zero column ids.
     */
    private final ColumnListModel subscriptionState;
    /** 向UI 层提供item 数据 */
    private final SubscriptionModel itemDataManager;
    /**
     * Subscribe model; action 43 calls subscribe on it with false as the second argument.
     */
    private final SubscribeModel followManager;
    /**
     * Fully qualified because the homepage cache SubscriptionModel is also imported; each new page
     * gets a SubscriptionDataItem over this one.
     */
    final com.uc.infoflow.business.wemedia.subscription.SubscriptionModel subscriptionManager;

    public ArticleListController(Context context, IUiObserver iUiObserver, FrameworkWindow frameworkWindow,
            PanelManager panelManager, DialogManager dialogManager) {
        super(context, iUiObserver, frameworkWindow, panelManager, dialogManager);
        // All five models come from the WeMediaModels singleton, so every page shares them and the
        // data is told apart by media id.
        listManager = WeMediaModels.SingletonHolder.getInstance().getHomepageViewData();
        subscriptionState = WeMediaModels.SingletonHolder.getInstance().getHomepageAction();
        itemDataManager = WeMediaModels.SingletonHolder.getInstance().getHomepageCache();
        followManager = WeMediaModels.SingletonHolder.getInstance().getListCache();
        subscriptionManager = WeMediaModels.SingletonHolder.getInstance().getSubscriptionManager();
    }

    /**
     * Passes -1 as window type, so setWindowType is skipped later, since only positive values are
     * applied.
     */
    public final void openPage(String mediaId, boolean isAnimated, EntryInfo entryInfo) {
        openPage(new UserInfo(mediaId, null, null, 1), isAnimated, entryInfo, -1);
    }

    public final void openPage(UserInfo userInfo, boolean isAnimated, EntryInfo entryInfo, int windowType) {
        // An empty name does nothing; the name is the id that keys viewRefs, the models and the
        // stats.
        if (!StringUtils.isEmpty(userInfo.name)) {
            String articleId = userInfo.name;
            if (!StringUtils.isEmpty(articleId)) {
                // Stats run only with an entryInfo: type is set to 2 before reporting, and the
                // corepv event is sent only when the item model already holds data. Example:
                // enterOp 3 on a subscribed media gives enter_op "3" and follow "1".
                if (entryInfo != null) {
                    entryInfo.type = 2;
                    WeMediaStats.Holder.getInstance();
                    WeMediaStats.reportHomeEnter(entryInfo);
                    IDataItem dataItem = itemDataManager.createDataItem(articleId);
                    if (dataItem.getData() != null) {
                        int enterOp = entryInfo.enterOp;
                        boolean followed = ((WeMediaInfo) dataItem.getData()).isSubscribed();
                        WaEventBuilder waEventBuilder = new WaEventBuilder();
                        WaEntry.statEvent("corepv", waEventBuilder.put("ev_ct", "wemedia")
                                .put("ev_ac", "wemedia_home_enter")
                                .put("enter_op", String.valueOf(enterOp))
                                .put("follow", followed ? "1" : "0").build(), new String[0]);
                    }
                }
            }
            WeMediaHomepageWindow homepageWindow;
            // A registered entry can point to a collected window, so get() may return null, and a
            // new window is then built.
            if (this.viewRefs.containsKey(userInfo.name)) {
                homepageWindow = (WeMediaHomepageWindow) ((WeakReference) this.viewRefs.get(userInfo.name)).get();
                if (homepageWindow != null) {
                    homepageWindow.ignoreNextEvent = true;
                }
            } else {
                homepageWindow = null;
            }
            if (homepageWindow == null) {
                // The page gets this controller twice as listener, plus fresh data views built
                // from the shared models for this media id.
                WeMediaHomepageWindow page = new WeMediaHomepageWindow(this.mContext, this, this,
                        itemDataManager.createDataItem(userInfo.name), listManager.createDataList(userInfo.name),
                        new CachedListData(subscriptionState),
                        new SubscriptionDataItem(subscriptionManager, userInfo.name), userInfo.name);
                page.statsInfo = entryInfo;
                // When the caller already knows a signature or avatar, the header shows them at
                // once and the action bar is hidden.
                if ((!StringUtils.isEmpty(userInfo.signature)) || (!StringUtils.isEmpty(userInfo.avatarUrl))) {
                    String signature = userInfo.signature;
                    String avatarUrl = userInfo.avatarUrl;
                    page.headerView.loadAvatar(avatarUrl);
                    page.headerView.setTitle(signature);
                    page.headerView.setActionBarVisibility(View.GONE);
                }
                if (windowType > 0) {
                    page.setWindowType(windowType);
                }
                showPage(page, userInfo.name, isAnimated);
            } else {
                // A window that is already on top keeps its place; only its stats info is
                // replaced.
                homepageWindow.statsInfo = entryInfo;
                // 窗口已存在但不在最上层时，先移除再重新显示
                if (!windowManager.isWindowOnTop(homepageWindow)) {
                    String mediaId = userInfo.name;
                    homepageWindow.ignoreNextEvent = true;
                    // The window is hidden first, and its re-show is posted to the main thread, so
                    // it runs after the current message and not inside this call.
                    this.windowManager.updatePanelVisibility(homepageWindow, false);
                    if (this.mHandler == null) {
                        Looper mainLooper = Looper.getMainLooper();
                        this.mHandler = new NovelHandler("WeMediaArticleListController", mainLooper);
                    }
                    PageUpdateTask pageUpdateTask = new PageUpdateTask(this, windowType, homepageWindow, mediaId, isAnimated);
                    this.mHandler.post(pageUpdateTask);
                }
            }
        }
    }

    /**
     * Pushes the window, sends action 51 to uiObserver, then registers the page with the same five
     * models that action 49 removes. The LOAD_SUCCESS item for mediaId is delivered straight to
     * the page, not through the models' observer lists.
     */
    void showPage(WeMediaHomepageWindow page, String mediaId, boolean isAnimated) {
        if (page != null) {
            windowManager.pushWindow(page, isAnimated);
            uiObserver.handleAction(51, null, null);
            itemDataManager.addObserver(page);
            listManager.addObserver(page);
            subscriptionState.addObserver(page);
            subscriptionManager.addObserver(page);
            followManager.addObserver(page);
            page.onDataChanged(new FrontPageNotifyItem(mediaId, NotifyItem.State.LOAD_SUCCESS));
        }
    }

    /**
     * Returns true for consumed actions; 49 and unknown ids fall through to uiObserver, whose
     * answer is returned.
     */
    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        boolean ret = true;
        switch (actionId) {
            case 12:
                // Action 12 closes a window: it is popped when it is the current window, otherwise
                // only its panel is hidden.
                WeMediaHomepageWindow hidePage = (WeMediaHomepageWindow) params.get(WeMediaIds.ID_TYPE_14);
                if (windowManager.getCurrentWindow() == hidePage) {
                    windowManager.popWindow(true);
                } else {
                    windowManager.updatePanelVisibility(hidePage, false);
                }
                break;
            case 44:
                WeMediaHomepageWindow page = (WeMediaHomepageWindow) params.get(WeMediaIds.ID_TYPE_14);
                // The only place windows are registered; a later put for the same media id
                // replaces the earlier reference.
                viewRefs.put(page.mediaId, new WeakReference(page));
                break;
            case 49:
                // ID_TYPE_15 carries the media id; the observer removals mirror the five
                // addObserver calls in showPage.
                String containerId = (String) params.get(WeMediaIds.ID_TYPE_15);
                WeakReference weakRef = (WeakReference) viewRefs.get(containerId);
                WeMediaHomepageWindow unregisterPage = weakRef == null ? null : (WeMediaHomepageWindow) weakRef.get();
                if (unregisterPage != null) {
                    listManager.removeObserver(unregisterPage);
                    subscriptionState.removeObserver(unregisterPage);
                    itemDataManager.removeObserver(unregisterPage);
                    subscriptionManager.removeObserver(unregisterPage);
                    followManager.removeObserver(unregisterPage);
                    viewRefs.remove(containerId);
                }
                
                // Every column cache entry for this media id is dropped through the iterator, so
                // removing during the walk does not throw ConcurrentModificationException. This
                // runs even when the window was already collected.
                Iterator it = subscriptionState.columnCache.keySet().iterator();
                while (it.hasNext()) {
                    if (StringUtils.equals(((IdPair)it.next()).wmId, containerId)) it.remove(); 
                }
                // Unregistering is not consumed, so uiObserver also sees action 49.
                ret = false;
                break;
            case 22:
                String containerId_1 = (String) params.get(WeMediaIds.ID_TYPE_9);
                // ID_TYPE_10 must hold a Boolean; a missing value throws when it is unboxed.
                boolean isRefresh_1 = (Boolean) params.get(WeMediaIds.ID_TYPE_10);
                String id_2 = (String) params.get(WeMediaIds.ID_TYPE_15);
                //栏目ID为"0"时加载主列表
                if (containerId_1.equals("0")) {
                    listManager.loadMessages(id_2, isRefresh_1);
                } else {
                    // Cached column: a refresh drops the cached entry before loadColumn, while a
                    // plain load reuses it. Uncached column: observers get a LOADING state, then
                    // rows matching both WM_ID and COLUMN_ID are read asynchronously and handed to
                    // ColumnDbLoadObserver.
                    ColumnListModel column = this.subscriptionState;
                    if (column.hasColumnCache(id_2, containerId_1)) {
                        if (isRefresh_1)
                            column.columnCache.remove(IdPair.of(id_2, containerId_1));
                        column.loadColumn(id_2, containerId_1, isRefresh_1);
                    } else {
                        column.notifyObservers(new ColumnStateItem(id_2, containerId_1, true, NotifyItem.State.LOADING));
                        column.database.queryAsync(new Column[] { ColumnArticleTable.WM_ID,
                                ColumnArticleTable.COLUMN_ID }, new String[] { id_2, containerId_1 }, new ColumnDbLoadObserver(column, id_2, containerId_1));
                    }
                }
                
                break;
            case 43:
                String id = (String) params.get(WeMediaIds.ID_TYPE_15);
                followManager.subscribe(id, false);
                break;
            default:
                ret = false;
                break;
        }
        if (!ret) {
            ret = uiObserver.handleAction(actionId, params, result);
        }
        return ret;
    }

    /**
     * Only Back is handled; the return value tells the caller whether the event was consumed.
     */
    @Override
    public final boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event){
        boolean handled = true;
        // Any key but Back is left to the caller.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // A back key-down returns false. An up with no recorded key-down is
        // consumed without leaving the window.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // isHaveKeyDownEvent is a static flag on Utilities, read here rather than kept per
            // window.
            if (Utilities.isHaveKeyDownEvent) {
                onWindowExitEvent(true);
                return handled;
            }
        } else {
        handled = false;
        }
        return handled;
    }

    /**
     * Recomputes padding for the media id's window, and does nothing when the id is unregistered
     * or its window was collected. Top padding is the status bar height only under an immersive
     * status bar. With hasBottomPadding the bottom fills the rest: a window content height of 1800
     * and contentHeight 1600 give 200.
     */
    public final void updatePadding(String id, boolean hasBottomPadding, int contentHeight) {
        if (viewRefs.containsKey(id)) {
            WeMediaHomepageWindow window = (WeMediaHomepageWindow) ((WeakReference) viewRefs.get(id)).get();
            if (window != null) {
                int i = SystemHelper.isImmersiveStatusBar() ? SystemUtil.getStatusBarHeight(window.getContext()) : 0;
                if (hasBottomPadding) {
                    window.setPadding(0, i, 0, Utilities.getWindowContentHeight(window.getContext()) - contentHeight);
                } else {
                    window.setPadding(0, i, 0, 0);
                }
            }
        }
    }

    /**
     * True only for a live registered window whose isChatHidden is false; unknown ids and
     * collected windows give false.
     */
    public final boolean isPageScrollable(String id) {
        if (viewRefs.containsKey(id)) {
            WeMediaHomepageWindow window = ((WeMediaHomepageWindow)((WeakReference) viewRefs.get(id)).get());
            if (window != null) {
                return !window.isChatHidden;
            }
        }
        return false;
    }
}
