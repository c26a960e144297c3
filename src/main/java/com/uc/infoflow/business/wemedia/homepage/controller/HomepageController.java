/*
 * Routes wemedia homepage actions to the right screen, keeps private chat tied to one page at a
 * time, and frees cached wemedia data once no window shows it. Two models come from WeMediaModels:
 * dataModel caches subscription records, and uiModel, the view data, uses dataModel as its data
 * source. The article page, personal info and private message controllers are created on first use
 * and get this controller as their observer, so their actions come back through handleAction.
 * Actions not handled here, and a chat request made while logged out, are passed on to the parent
 * uiObserver. pendingPageId and pendingSource keep that logged-out chat request until action 37 or
 * a successful closePage clears them.
 */
package com.uc.infoflow.business.wemedia.homepage.controller;

import android.content.Context;

import android.view.View;
import com.uc.base.system.config.SystemConfig;
import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.AppPlatform;
import com.uc.framework.PanelManager;
import com.uc.framework.database.DbColumn;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.base.WeMediaWindow;
import com.uc.infoflow.business.wemedia.bean.MsgGroup;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.bean.table.PrivateMessageTable;
import com.uc.infoflow.business.wemedia.bean.table.SubscriptionTable;
import com.uc.infoflow.business.wemedia.controller.SubscribeModel;
import com.uc.infoflow.business.wemedia.homepage.cache.FrontPageNotifyItem;
import com.uc.infoflow.business.wemedia.homepage.cache.MessageModel;
import com.uc.infoflow.business.wemedia.homepage.cache.SubscriptionModel;
import com.uc.infoflow.business.wemedia.homepage.model.UserInfo;
import com.uc.infoflow.business.wemedia.homepage.privatemessage.PrivateMessageAdapter;
import com.uc.infoflow.business.wemedia.homepage.privatemessage.PrivateMessageContainer;
import com.uc.infoflow.business.wemedia.homepage.privatemessage.PrivateMessageModel;
import com.uc.infoflow.business.wemedia.homepage.privatemessage.PrivateMessagePresenter;
import com.uc.infoflow.business.wemedia.homepage.view.articles.SubscriberWindow;
import com.uc.infoflow.business.wemedia.homepage.view.articles.WeMediaHomepageWindow;
import com.uc.infoflow.business.wemedia.homepage.view.articles.PersonalInfoWindow;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;
import com.uc.infoflow.business.wemedia.stats.EntryInfo;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;
import com.uc.util.base.string.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public final class HomepageController extends WeMediaWindow {

    /**
     * View data shared through the WeMediaModels singleton; the constructor sets its dataSource to
     * dataModel.
     */
    private final MessageModel uiModel = WeMediaModels.SingletonHolder.getInstance().getHomepageViewData();
    /**
     * Subscription cache from the same singleton; getItemBean reads it and refreshPage and
     * onEntryClicked start loads on it.
     */
    private final SubscriptionModel dataModel = WeMediaModels.SingletonHolder.getInstance().getHomepageCache();
    /**
     * List cache from the singleton; the constructor registers dataModel as its observer.
     */
    private final SubscribeModel syncManager;

    private PrivateMessagePresenter messageHandler;
    private PersonalInfoController itemHandler;
    private ArticleListController pageHandler;
    private WeMediaSimpleController profileHandler;

    /**
     * Set together with pendingPageId when action 27 asks for a private chat while the user is not
     * logged in.
     */
    public EntryInfo pendingSource;
    public String pendingPageId;

    public HomepageController(Context context, IUiObserver uiObserver, FrameworkWindow windowManager,
            PanelManager windowHelper, DialogManager dialogManager) {
        super(context, uiObserver, windowManager, windowHelper, dialogManager);
        // From here on the view model reads records from this controller's cache.
        this.uiModel.dataSource = this.dataModel;
        this.syncManager = WeMediaModels.SingletonHolder.getInstance().getListCache();
        // dataModel now receives change notifications from syncManager.
        this.syncManager.addObserver(this.dataModel);
    }

    /**
     * Starts a subscription load for one wemedia; null or empty ids are ignored.
     */
    public final void refreshPage(String wemediaId) {
        if (StringUtils.isNotEmpty(wemediaId)) {
            dataModel.loadSubscription(wemediaId);
        }
    }

    /**
     * Opens a screen for a clicked user entry and ignores null users and empty names. With
     * SystemConfig.redirectWeMediaHomepage set, the user goes to the parent observer as action 303
     * and nothing else happens. Otherwise a cached record decides: article or default type opens
     * the article page, any other type the personal info page. Without a record, userInfo.viewType
     * decides: 0 personal info, 1 article page, 2 subscriber window; any other value does nothing.
     */
    public final void onEntryClicked(UserInfo userInfo, int sourceType) {
        if (userInfo != null && !StringUtils.isEmpty(userInfo.name)) {
            if (SystemConfig.redirectWeMediaHomepage) {
                // The params object is recycled as soon as handleAction returns, so the receiver
                // must not keep it.
                Params params = Params.obtain();
                params.put(WeMediaIds.KEY_USER_INFO, userInfo);
                uiObserver.handleAction(303, params, null);
                params.recycle();
                return;
            }
            WeMediaInfo wemediaItem = getItemBean(userInfo.name);
            if (wemediaItem == null) {
                switch (userInfo.viewType) {
                    case 0:
                        // The second EntryInfo argument is the article flag: false here and true
                        // in case 1, matching what isArticleType() gives when a record exists. The
                        // window opens first and the subscription load starts after it.
                        EntryInfo entryInfo = new EntryInfo(userInfo.userId, false, userInfo.signature);
                        getItemHandler().openPersonalInfo(userInfo, true, entryInfo, sourceType);
                        dataModel.loadSubscription(userInfo.name);
                        return;
                    case 1:
                        entryInfo = new EntryInfo(userInfo.userId, true, userInfo.signature);
                        getPageHandler().openPage(userInfo, true, entryInfo, sourceType);
                        dataModel.loadSubscription(userInfo.name);
                        return;
                    case 2:
                        // The subscriber window registers as an observer of the data manager
                        // before the load starts, so it is already listening when the load
                        // reports.
                        if (profileHandler == null) {
                            profileHandler = new WeMediaSimpleController(mContext, this, windowManager, windowHelper, dialogManager);
                        }
                        WeMediaSimpleController handler = profileHandler;
                        if (userInfo != null && !StringUtils.isEmpty(userInfo.name)) {
                            SubscriberWindow view = new SubscriberWindow(handler.mContext, handler, userInfo, handler);
                            handler.uiObserver.handleAction(51, null, null);
                            handler.itemDataManager.addObserver(view);
                            handler.itemDataManager.loadSubscription(userInfo.name);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
            // A cached record overrides userInfo.viewType. Only the name is carried into a new
            // UserInfo, with viewType 1 for the article page or 0 for personal info.
            EntryInfo info = new EntryInfo(userInfo.userId, wemediaItem.isArticleType(), wemediaItem.signature);
            if (wemediaItem.isArticleType() || wemediaItem.isDefault()) {
                ArticleListController handler2 = getPageHandler();
                String name = userInfo.name;
                handler2.openPage(new UserInfo(name, null, null, 1), true, info, sourceType);
                return;
            }
            PersonalInfoController handler3 = getItemHandler();
            String name2 = userInfo.name;
            handler3.openPersonalInfo(new UserInfo(name2, null, null, 0), true, info, sourceType);
        }
    }

    /**
     * Creates the personal info controller on first call and returns the same instance afterwards.
     */
    public final PersonalInfoController getItemHandler() {
        if (itemHandler == null) {
            itemHandler = new PersonalInfoController(mContext, this, windowManager, windowHelper, dialogManager);
        }
        return itemHandler;
    }

    /**
     * Returns true for handled ids. Action 27 while logged out sets status to false, and so do
     * unknown ids; both are then passed to uiObserver, whose result is returned. Cases 13, 17 and
     * 36 return true as soon as they open a page.
     */
    @Override
    public final boolean handleAction(int actionId, Params params, Params returnParams) {
        boolean status = true;
        switch (actionId) {
            case 13:
                // Acts only when the sending window is the current one. It then rebuilds the
                // wemedia's message list, opens its article page with entry source 4 and closes
                // the sending window without animation.
                String wemediaId = (String) params.get(WeMediaIds.KEY_WEMEDIA_ID);
                AbstractWindow view = (AbstractWindow) params.get(WeMediaIds.KEY_WINDOW);
                if (view == windowManager.getCurrentWindow()) {
                    WeMediaInfo itemBean = getItemBean(wemediaId);
                    MessageModel model = uiModel;
                    if (itemBean != null) {
                        // Only the first group with viewType -10000 is removed, and a new one from
                        // toMessageList goes in at index 0. The flag tells whether other groups
                        // remain. Example: [A, X(-10000), B] becomes [new, A, B] with the flag
                        // true.
                        List msgList2 = model.getOrCreateList(itemBean.wmId);
                        Iterator iterator = msgList2.iterator();
                        while (iterator.hasNext()) {
                            if (((MsgGroup) iterator.next()).viewType == -10000) {
                                iterator.remove();
                                break;
                            }
                        }
                        msgList2.add(0, MessageModel.toMessageList(itemBean, !msgList2.isEmpty()));
                        model.publishLoaded(itemBean.wmId, true);
                    }
                    // The page opens even without a record; the article flag is then false and the
                    // signature null.
                    getPageHandler().openPage(wemediaId, true, new EntryInfo(4, itemBean != null && itemBean.isArticleType(), itemBean == null ? null : itemBean.signature));
                    windowManager.closeWindow(view, false);
                    return true;
                }
                break;
            case 17:
                wemediaId = (String) params.get(WeMediaIds.KEY_WEMEDIA_ID);
                WeMediaInfo wemedia = getItemBean(wemediaId);
                if (wemedia != null) {
                    // Opens the article page with entry source 5, but only when a cached record
                    // exists.
                    EntryInfo info = new EntryInfo(5, wemedia.isArticleType(), wemedia.signature);
                    getPageHandler().openPage(wemediaId, true, info);
                    return true;
                }
                break;
            case 23:
                String extra = (String) params.get(WeMediaIds.KEY_WEMEDIA_ID);
                WeMediaInfo wemediaItem = getItemBean(extra);
                if (wemediaItem != null) {
                    // If the article page for this id is scrollable, the chat keyboard is hidden
                    // before the personal info page opens. KEY_ENTRY_FROM is unboxed with
                    // intValue(), so it must be present.
                    if (getPageHandler().isPageScrollable(extra)) {
                        PrivateMessagePresenter presenter = getMessageHandler();
                        AppPlatform.hideSoftInput(presenter.mContext, presenter.chatView);
                    }
                    getItemHandler().openPersonalInfo(extra, true, new EntryInfo(((Integer) params.get(WeMediaIds.KEY_ENTRY_FROM)).intValue(), wemediaItem.isArticleType(), wemediaItem.signature));
                    break;
                }
                break;
            case 26:
                // Asks this wemedia's page to leave private chat without animation.
                closePage((String) params.get(WeMediaIds.KEY_WEMEDIA_ID), false);
                break;
            case 27:
                String wemediaId2 = (String) params.get(WeMediaIds.KEY_WEMEDIA_ID);
                EntryInfo entryInfo = (EntryInfo) params.get(WeMediaIds.KEY_ENTRY_INFO);
                // Logged out: the request is kept in the pending fields, action 30 goes to
                // uiObserver, and because status becomes false, action 27 is passed upward too.
                if (!AccountManager.getInstance().hasLogin()) {
                    pendingPageId = wemediaId2;
                    pendingSource = entryInfo;
                    uiObserver.handleAction(30, null, null);
                    status = false;
                    break;
                }
                openPrivateChat(wemediaId2, false, entryInfo);
                break;
            case 28:
                wemediaId2 = (String) params.get(WeMediaIds.KEY_WEMEDIA_ID);
                // Action 28 switches page padding off with 0. Action 29 switches it on with the
                // given value and does nothing when params is null.
                getPageHandler().updatePadding(wemediaId2, false, 0);
                break;
            case 29:
                if (params != null) {
                    int padding = ((Integer) params.get(WeMediaIds.KEY_PADDING)).intValue();
                    wemediaId2 = (String) params.get(WeMediaIds.KEY_WEMEDIA_ID);
                    getPageHandler().updatePadding(wemediaId2, true, padding);
                    break;
                }
                break;
            case 35:
                wemediaId2 = (String) params.get(WeMediaIds.KEY_WEMEDIA_ID);
                // Focuses the chat input only when the article page for this id is scrollable.
                if (getPageHandler().isPageScrollable(wemediaId2)) {
                    getMessageHandler().chatView.focusInputBox();
                    break;
                }
                break;
            case 36:
                FrontPageNotifyItem notification = (FrontPageNotifyItem) params.get(WeMediaIds.KEY_NOTIFY_ITEM);
                Object obj = params.get(WeMediaIds.KEY_ENTRY_FROM);
                // The entry source is -1 when KEY_ENTRY_FROM is missing. Both branches pass false
                // as the second argument, while the other callers pass true.
                Integer intValue = obj != null ? (Integer) params.get(WeMediaIds.KEY_ENTRY_FROM) : -1;
                WeMediaInfo item = getItemBean(notification.wmId);
                if (item != null) {
                    EntryInfo source = new EntryInfo(intValue.intValue(), item.isArticleType(), item.signature);
                    if (item.isArticleType() || item.isDefault()) {
                        getPageHandler().openPage(notification.wmId, false, source);
                    } else {
                        getItemHandler().openPersonalInfo(notification.wmId, false, source);
                    }
                    return true;
                }
                break;
            case 37:
                // Drops the request kept while the user was logged out.
                pendingPageId = null;
                pendingSource = null;
                break;
            case 39:
                // Resets the chat presenter. It clears its wemedia id and stats source, rebinds
                // the message list to those nulls, removes queued messages with code 2 from the
                // update handler, empties the input box and hides the list hint.
                PrivateMessagePresenter chatHandler = getMessageHandler();
                chatHandler.currentWemediaId = null;
                chatHandler.statsTracker = null;
                chatHandler.messageList.setWemedia(chatHandler.currentWemediaId, chatHandler.statsTracker);
                chatHandler.updateManager.updateHandler.removeMessages(2);
                PrivateMessageContainer chatView = chatHandler.chatView;
                chatView.inputBox.setText("");
                chatView.messageList.setHintVisible(false);
                break;
            case 49:
                String wemediaId4 = (String) params.get(WeMediaIds.KEY_WEMEDIA_ID);
                ArticleListController pageHandler = getPageHandler();
                // A window counts as open only if its id is mapped and the weak reference still
                // returns it; a window that has been garbage-collected counts as closed.
                boolean isPageExist = pageHandler.viewRefs.containsKey(wemediaId4) && ((WeMediaHomepageWindow) ((WeakReference) pageHandler.viewRefs.get(wemediaId4)).get()) != null;
                PersonalInfoController itemHandler = getItemHandler();
                boolean isItemExist = itemHandler.viewRefs.containsKey(wemediaId4) && ((PersonalInfoWindow) ((WeakReference) itemHandler.viewRefs.get(wemediaId4)).get()) != null;
                // Drop cached data once no open window shows this wemedia any more
                if (!(isPageExist || isItemExist)) {
                    // The id is removed from all three per-wemedia maps in one step.
                    dataModel.subscriptionInfo.remove(wemediaId4);
                    MessageModel messageModel3 = uiModel;
                    messageModel3.messageLists.remove(wemediaId4);
                    messageModel3.lastRefreshTimes.remove(wemediaId4);
                }
                break;
            default:
                status = false;
                break;
        }
        // Handled actions report true; otherwise the parent observer supplies the result.
        return status ? true : uiObserver.handleAction(actionId, params, returnParams);
    }

    /**
     * Asks the page window for this id to leave private chat and returns false when no live window
     * exists or the window refuses. Success also clears the pending chat request. The pageHandler
     * field is read directly, so getPageHandler must have created it before this is called.
     */
    private boolean closePage(String wemediaId, boolean animate) {
        boolean result;
        ArticleListController handler = pageHandler;
        WeMediaHomepageWindow pageToClose = handler.viewRefs.containsKey(wemediaId) ? (WeMediaHomepageWindow) ((WeakReference) handler.viewRefs.get(wemediaId)).get() : null;
        if (pageToClose != null) {
            result = pageToClose.tryExitPrivateChat(animate);
        } else {
            result = false;
        }
        if (result) {
            pendingPageId = null;
            pendingSource = null;
            return true;
        }
        return false;
    }

    /**
     * Creates the private message presenter on first call and reuses it afterwards.
     */
    private PrivateMessagePresenter getMessageHandler() {
        if (messageHandler == null) {
            messageHandler = new PrivateMessagePresenter(mContext, this, windowManager, windowHelper, dialogManager);
        }
        return messageHandler;
    }

    /**
     * Creates the article list controller on first call and reuses it afterwards.
     */
    private ArticleListController getPageHandler() {
        if (pageHandler == null) {
            pageHandler = new ArticleListController(mContext, this, windowManager, windowHelper, dialogManager);
        }
        return pageHandler;
    }

    /**
     * Looks up the cached record through createDataItem; callers treat null as an unknown wemedia.
     */
    public final WeMediaInfo getItemBean(String wemediaId) {
        return (WeMediaInfo) dataModel.createDataItem(wemediaId).getData();
    }

    /**
     * Moves private chat to another wemedia. If a chat is active, its page must close first, and a
     * refused close stops everything. Next the input box gets focus, and any unread count is
     * reset. The shared chat container moves into the page when its transition layer is idle.
     * Last, the presenter is rebound to the new id and its messages are loaded.
     */
    public void openPrivateChat(String wemediaId, boolean animated, EntryInfo source) {
        boolean switchSuccess;
        String currentPage = getMessageHandler().currentWemediaId;
        if (StringUtils.isNotEmpty(currentPage)) {
            // The close is animated. If the page refuses, switchSuccess stays false and nothing
            // below runs.
            switchSuccess = closePage(currentPage, true);
        } else {
            switchSuccess = true;
        }
        if (switchSuccess) {
            WeMediaInfo item = getItemBean(wemediaId);
            String avatar = item == null ? null : item.avatarUrl;
            ArticleListController openHandler = getPageHandler();
            PrivateMessagePresenter presenter = getMessageHandler();
            presenter.chatView.focusInputBox();
            PrivateMessageContainer container = presenter.chatView;
            if (openHandler.viewRefs.containsKey(wemediaId)) {
                com.uc.infoflow.business.wemedia.subscription.SubscriptionModel manager = openHandler.subscriptionManager;
                SubscriptionInfo subscription = manager.findSubscription(wemediaId);
                // Only a positive unread count is reset, in memory and in the database, and
                // observers are notified. A count of zero or less causes no write.
                if (!(subscription == null || subscription.unreadCount <= 0)) {
                    subscription.unreadCount = 0;
                    manager.database.update(new DbColumn[]{SubscriptionTable.UNREAD_COUNT}, new String[]{"0"}, wemediaId);
                    manager.notifyObservers((NotifyItem) null);
                }
                WeMediaHomepageWindow openPage = (WeMediaHomepageWindow) ((WeakReference) openHandler.viewRefs.get(wemediaId)).get();
                // The chat container is moved into the page only once its transition layer is
                // ready. It is detached from its old parent first because an Android view can have
                // only one parent.
                if (openPage != null && openPage.getTransitionLayer().isAnimationIdle()) {
                    WeMediaHomepageWindow.removeFromParent(container);
                    openPage.privateChatView = container;
                    openPage.showPrivateChat(true);
                    openPage.contentView.setVisibility(View.INVISIBLE);
                    openPage.isChatHidden = false;
                    WeMediaStats.Holder.getInstance();
                    WeMediaStats.reportHomePrivate(openPage.statsInfo, "private_enter");
                }
            }
            PrivateMessagePresenter privateMessageHandler = getMessageHandler();
            // Rebinding happens only for a non-empty id that differs from the current one, so
            // reopening the same chat keeps its state and skips reloading.
            if (!StringUtils.isEmpty(wemediaId) && !StringUtils.equals(wemediaId, privateMessageHandler.currentWemediaId)) {
                privateMessageHandler.currentWemediaId = wemediaId;
                privateMessageHandler.statsTracker = source;
                PrivateMessageAdapter adapter = privateMessageHandler.adapter;
                String peerAvatar = PrivateMessagePresenter.getCurrentUserId();
                adapter.selfAvatarUrl = avatar;
                adapter.peerAvatarUrl = peerAvatar;
                adapter.notifyDataSetChanged();
                privateMessageHandler.messageList.setWemedia(privateMessageHandler.currentWemediaId, privateMessageHandler.statsTracker);
                PrivateMessageModel messageList = privateMessageHandler.messageList;
                // An empty in-memory list starts an async database query for this wemedia's
                // messages; otherwise loadHistory is used.
                if (messageList.messages.isEmpty()) {
                    messageList.database.queryAsync(new DbColumn[]{PrivateMessageTable.WEMEDIA_ID}, new String[]{messageList.wemediaId}, messageList.dbObserver);
                } else {
                    messageList.loadHistory();
                }
                PrivateMessageContainer chatView = privateMessageHandler.chatView;
                // Each rebind sets the adapter on the list again and schedules a refresh.
                chatView.messageList.setAdapter(chatView.adapter);
                privateMessageHandler.updateManager.scheduleRefresh();
            }
        }
    }
}
