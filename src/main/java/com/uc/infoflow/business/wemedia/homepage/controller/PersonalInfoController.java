/*
 * Opens and tracks personal info windows, one per media id, with three shared models.
 * openPersonalInfo either hands the request to uiObserver as action 303 when
 * SystemSettings.Flags.useExternalHandler is set, builds a new PersonalInfoWindow, or re-shows a
 * registered one through a posted PersonalInfoLoadTask. showPersonalInfo pushes the window,
 * subscribes it to the models and reloads its message list. Action 44 adds windows to viewRefs and
 * action 49 removes them, and 49 and unknown actions are also forwarded to uiObserver.
 */
package com.uc.infoflow.business.wemedia.homepage.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.uc.base.system.SystemSettings;
import com.uc.base.system.SystemUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.NovelHandler;
import com.uc.framework.PanelManager;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.base.WeMediaWindow;
import com.uc.infoflow.business.wemedia.controller.SubscribeModel;
import com.uc.infoflow.business.wemedia.homepage.cache.FrontPageNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.cache.MessageModel;
import com.uc.infoflow.business.wemedia.homepage.cache.SubscriptionModel;
import com.uc.infoflow.business.wemedia.homepage.model.UserInfo;
import com.uc.infoflow.business.wemedia.homepage.view.articles.PersonalInfoWindow;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;
import com.uc.infoflow.business.wemedia.stats.EntryInfo;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Each PersonalInfoWindow gets this controller as two listener arguments, so window actions come
 * back into handleAction.
 */
public final class PersonalInfoController extends WeMediaWindow {

    /** 以媒体ID为键，保存已打开的个人主页窗口的弱引用 */
    HashMap viewRefs = new HashMap();
    /**
     * Created lazily on the main looper when an existing window must be re-shown for the first
     * time.
     */
    private Handler mHandler;
    /** 向UI 层提供列表数据数据 */
    private MessageModel listManager;
    /** 向UI 层提供item 数据 */
    private SubscriptionModel itemDataManager;
    private SubscribeModel followManager;

    public PersonalInfoController(Context context, IUiObserver iUiObserver, FrameworkWindow frameworkWindow,
            PanelManager panelManager, DialogManager dialogManager) {
        super(context, iUiObserver, frameworkWindow, panelManager, dialogManager);
        // The same WeMediaModels singletons that ArticleListController uses, so windows of both
        // controllers observe shared model instances.
        listManager = WeMediaModels.SingletonHolder.getInstance().getHomepageViewData();
        itemDataManager = WeMediaModels.SingletonHolder.getInstance().getHomepageCache();
        followManager = WeMediaModels.SingletonHolder.getInstance().getListCache();
    }

    /**
     * Passes -1 as window type, so setWindowType is skipped.
     */
    public final void openPersonalInfo(String mediaId, boolean isAnimated, EntryInfo entryInfo) {
        openPersonalInfo(new UserInfo(mediaId, null, null, 0), isAnimated, entryInfo, -1);
    }

    public final void openPersonalInfo(UserInfo userInfo, boolean isAnimated, EntryInfo entryInfo, int windowType) {
        PersonalInfoWindow personalInfoWindow;
        // A null UserInfo or an empty name does nothing.
        if ((userInfo != null) && (!StringUtils.isEmpty(userInfo.name))) {
            if (SystemSettings.Flags.useExternalHandler) {
                // External path: the UserInfo goes to uiObserver as action 303, and params is
                // recycled as soon as the call returns; no stats are reported and viewRefs is not
                // used.
                Params params = Params.obtain();
                // ID_TYPE_21 传递UserInfo
                params.put(WeMediaIds.ID_TYPE_21, userInfo);
                uiObserver.handleAction(303, params, null);
                params.recycle();
            } else { 
                // Stats are reported with type 1 here, where article homepages use 2.
                if (entryInfo != null) {
                    entryInfo.type = 1;
                    WeMediaStats.Holder.getInstance();
                    WeMediaStats.reportHomeEnter(entryInfo);
                }
                
                if (viewRefs.containsKey(userInfo.name)) {
                    personalInfoWindow = (PersonalInfoWindow) ((WeakReference) viewRefs.get(userInfo.name)).get();
                } else {
                    personalInfoWindow = null;
                }
                // A missing entry and a collected window both lead to a new window.
                if (personalInfoWindow == null) {
                    personalInfoWindow = new PersonalInfoWindow(mContext, this, userInfo.name,
                            this, itemDataManager.createDataItem(userInfo.name), listManager.createDataList(userInfo.name));
                    personalInfoWindow.statistics = entryInfo;
                    // A known signature or avatar fills the header at once; unlike the homepage,
                    // the action bar is left as it is.
                    if ((!StringUtils.isEmpty(userInfo.signature)) || (!StringUtils.isEmpty(userInfo.avatarUrl))) {
                        String signature = userInfo.signature;
                        String avatarUrl = userInfo.avatarUrl;
                        personalInfoWindow.headerView.loadAvatar(avatarUrl);
                        personalInfoWindow.headerView.setTitle(signature);
                    }
                    if (windowType > 0) {
                        personalInfoWindow.setWindowType(windowType);
                    }
                    showPersonalInfo(personalInfoWindow, userInfo.name, isAnimated);
                } else {
                    // A window already on top keeps its place; only its statistics change.
                    personalInfoWindow.statistics = entryInfo;
                    // 窗口已存在但不在最上层时，先移除再重新显示
                    if (!windowManager.isWindowOnTop(personalInfoWindow)) {
                        String articleId = userInfo.name;
                        // The window is marked locked and hidden, and the push is posted to the
                        // main thread so it runs after the current message.
                        personalInfoWindow.locked = true;
                        windowManager.updatePanelVisibility(personalInfoWindow, false);
                        if (mHandler == null) {
                            mHandler = new NovelHandler("WeMediaPersonalInfoController", Looper.getMainLooper());
                        }
                        Handler handler = mHandler;
                        PersonalInfoLoadTask task = new PersonalInfoLoadTask(this, windowType, personalInfoWindow,
                                articleId, isAnimated);
                        handler.post(task);
                    }
                }
            }
        }
    }

    /**
     * Registers with the same three models that action 49 removes and delivers a LOAD_SUCCESS item
     * straight to the window. It then calls loadMessages with true, so the list reloads on every
     * show, re-shows included.
     */
    final void showPersonalInfo(PersonalInfoWindow infoWindow, String articleId, boolean isAnimated) {
        if (infoWindow != null) {
            windowManager.pushWindow(infoWindow, isAnimated);
            uiObserver.handleAction(51, null, null);
            listManager.addObserver(infoWindow);
            itemDataManager.addObserver(infoWindow);
            followManager.addObserver(infoWindow);
            infoWindow.onDataChanged(new FrontPageNotifyItem(articleId, NotifyItem.State.LOAD_SUCCESS));
            listManager.loadMessages(articleId, true);
        }
    }

    /**
     * Returns true for consumed actions; 49 and unknown ids go on to uiObserver.
     */
    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        boolean ret = true;
        switch (actionId) {
        case 12:
            AbstractWindow abstractWindow = (AbstractWindow) params.get(WeMediaIds.ID_TYPE_14);
            if (abstractWindow == windowManager.getCurrentWindow()) {
                windowManager.popWindow(true);
            } else {
                windowManager.updatePanelVisibility(abstractWindow, false);
            }
            break;
        case 18: {
            // Subscribes with true as second argument. ID_TYPE_19 must hold an EntryInfo, since it
            // is read unconditionally; for enterOp 8 the current time in seconds is stored under a
            // fixed key.
            String articleId1 = (String) params.get(WeMediaIds.ID_TYPE_15);
            followManager.subscribe(articleId1, true);
            EntryInfo entryInfo = (EntryInfo) params.get(WeMediaIds.ID_TYPE_19);
            if (entryInfo.enterOp == 8) {
                KeyValueStore.setLongValue("4F947CAD1E9150A21911CEB0BEB8FC13", SystemUtil.currentTimeSeconds());
            }
            break;
        }
        case 44:
            PersonalInfoWindow infoWindow = (PersonalInfoWindow) params.get(WeMediaIds.ID_TYPE_14);
            // Registers by the window's wemediaId; a later window for the same id replaces the
            // reference.
            viewRefs.put(infoWindow.wemediaId, new WeakReference(infoWindow));
            break;
        case 49:
            // Observers are removed only while the window is still reachable, and the action then
            // continues to uiObserver.
            String articleId3 = (String) params.get(WeMediaIds.ID_TYPE_15);
            WeakReference weakRef = (WeakReference) viewRefs.get(articleId3);
            PersonalInfoWindow personalInfoWindow = weakRef == null ? null : ((PersonalInfoWindow) weakRef.get());
            if (personalInfoWindow != null) {
                itemDataManager.removeObserver(personalInfoWindow);
                listManager.removeObserver(personalInfoWindow);
                followManager.removeObserver(personalInfoWindow);
                viewRefs.remove(articleId3);
            }
            ret = false;
            break;
            default:
                ret = false;
        }
        if (!ret) {
            ret = uiObserver.handleAction(actionId, params, result);
        }
        return ret;
    }
}
