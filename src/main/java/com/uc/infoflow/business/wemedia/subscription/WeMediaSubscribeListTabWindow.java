/*
 * Hosts the subscription tab content: one of three child views lives in contentContainer at a
 * time, chosen by State (subscription list with update tips, ranked account list, or educate
 * view). onDataChanged picks the state from each model notification, switchState rebuilds views
 * only when the state actually changes, and refreshItems or buildSubscriptionItems fills the
 * chosen list. onWindowChanged reacts to window states 1001, 1002, 4, 2 and 1, using
 * pendingRefresh to defer a rebuild until state 1001 and pendingScrollReset to scroll to the top
 * then. initContent must be called before any notification or window change, because
 * isSingleSubscribedItem reads dataList directly.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractWindow;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.Notification2;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.controller.SubscribeNotifyItem;
import com.uc.infoflow.business.wemedia.bean.MsgGroup;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.homepage.model.DividerData;
import com.uc.infoflow.business.wemedia.homepage.model.ExtraData;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;
import com.uc.infoflow.business.wemedia.homepage.model.LoadMoreData;
import com.uc.infoflow.business.wemedia.homepage.view.articles.ItemFactory;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.IDataList;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;
import com.uc.infoflow.business.wemedia.subscription.rank.model.WeMediaItem;
import com.uc.infoflow.business.wemedia.subscription.rank.view.RankListView;
import com.uc.infoflow.business.wemedia.util.WeMediaItemFactory;
import com.uc.infoflow.channel.widget.base.EdgeMaskView;
import com.uc.model.KeyValueStore;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class WeMediaSubscribeListTabWindow extends SubscribeTabBase implements DataObserver {
    /**
     * StateNone holds only until the first switchState; onThemeChange and clearViews do nothing
     * state-specific for it.
     */
    enum State {
        StateNone,
        StateSubscribeList,
        StateRankWeMediaList,
        StateEducateView
    }

    /**
     * Package-visible because WindowTouchListener reads it on every touch.
     */
    IUiObserver uiObserver;
    private FrameLayout contentContainer;
    /**
     * Set only by initContent; isSingleSubscribedItem throws a NullPointerException if it is still
     * null.
     */
    private IDataList dataList;
    private SubscribeEducateView educateView;
    private EdgeMaskView edgeMaskView;
    /**
     * Non-null only after switching into StateSubscribeList; refreshItems, onTabChanged and the
     * scroll calls check it before use.
     */
    private SubscribeListLayout subscribeListView;
    /**
     * Created together with subscribeListView, so showUpdateTips does nothing outside the
     * subscription list state.
     */
    private SubscribeTipDialog updateTipsView;
    private RankListView rankListView;
    /**
     * Wraps the subscription store's subscribeList; created on each entry into
     * StateRankWeMediaList.
     */
    private IDataList rankDataList;
    private State currentState;
    private SubscribeListTitleView titleBar;

    /**
     * Besides adding the title bar, false makes both lists start with a header, because
     * refreshItems and buildSubscriptionItems receive !showTitleBar.
     */
    private boolean showTitleBar;
    /**
     * Set when a list rebuild is put off; cleared by state 1001, which runs the refresh, by the
     * next onDataChanged that refreshes, or by window states 1 and 2, which drop it.
     */
    private boolean pendingRefresh;
    /**
     * Set by state 1002 while tips are visible, or by the stored flag read at state 1001; consumed
     * at state 1001, whether or not a list exists to scroll.
     */
    private boolean pendingScrollReset;

    /**
     * The title bar is always created so onThemeChange and switchState can use it, but it is only
     * attached when showBackBtn is true; no content view exists until the first switchState.
     */
    public WeMediaSubscribeListTabWindow(Context context, IUiObserver observer, boolean showBackBtn) {
        super(context, observer);
        this.uiObserver = observer;
        this.currentState = State.StateNone;
        this.showTitleBar = showBackBtn;
        this.titleBar = new SubscribeListTitleView(getContext(), observer);
        Theme theme = ThemeManager.getInstance().theme;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Theme.getDimen(R.dimen.titlebar_height));
        if (showBackBtn) {
            addView(this.titleBar, layoutParams);
        }
        setOnTouchListener(new WindowTouchListener(this));
        this.contentContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pushes content below the title bar, so the bar and list do not overlap.
        if (showBackBtn) {
            layoutParams2.topMargin = (int) Theme.getDimen(R.dimen.titlebar_height);
        }
        addView(this.contentContainer, layoutParams2);
        if (this.showTitleBar) {
            this.edgeMaskView = new EdgeMaskView(getContext(), EdgeMaskView.DirectionState.TOP);
            // Only the alpha channel, 19 of 255, is set here; the RGB channels are copied
            // unchanged from -16777216.
            this.edgeMaskView.setMaskColorValue(Color.argb(19, Color.red(-16777216), Color.green(-16777216), Color.blue(-16777216)));
            this.edgeMaskView.setMaskSize(0, ResTools.getDimenInt(R.dimen.infoflow_titlebar_edge_gradient_10));
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.topMargin = ResTools.getDimenInt(R.dimen.titlebar_height);
            addView(this.edgeMaskView, layoutParams3);
        }
        // currentState is still StateNone here, so only the base class and the title bar are
        // themed.
        onThemeChange();
    }

    /**
     * Views are rebuilt only on an actual state change, and refresh only repopulates the list in
     * the two list states; StateEducateView ignores refresh. For example, a second
     * StateSubscribeList call with refresh false leaves the existing list and tips untouched.
     */
    private void switchState(State newState, boolean refresh) {
        switch (newState) {
            case StateSubscribeList:
                if (this.currentState != State.StateSubscribeList) {
                    // currentState is set before clearViews runs, so clearViews switches on the
                    // new state: it removes every child and nulls the fields of the other states.
                    this.currentState = newState;
                    clearViews();
                    this.titleBar.setAddButtonVisible(true);
                    this.subscribeListView = new SubscribeListLayout(getContext(), this.uiObserver);
                    this.contentContainer.addView(this.subscribeListView);
                    this.updateTipsView = new SubscribeTipDialog(getContext(), this.uiObserver);
                    this.updateTipsView.setPadding(0, 0, 0, 0);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.contentContainer.addView(this.updateTipsView, layoutParams);
                    // After this the list cache no longer notifies this window.
                    WeMediaModels.SingletonHolder.getInstance().getListCache().removeObserver(this);
                }
                if (refresh) {
                    refreshItems();
                    return;
                }
                return;
            case StateRankWeMediaList:
                if (this.currentState != State.StateRankWeMediaList) {
                    this.currentState = newState;
                    clearViews();
                    this.titleBar.setAddButtonVisible(true);
                    this.rankListView = new RankListView(getContext(), this.uiObserver);
                    this.contentContainer.addView(this.rankListView);
                    // Same store that is observed below, so the rank list reads the data the store
                    // reports changes for.
                    this.rankDataList = new RankDataList(WeMediaModels.SingletonHolder.getInstance().getSubscriptionStore());
                    WeMediaModels.SingletonHolder.getInstance().getSubscriptionStore().addObserver(this);
                    WeMediaModels.SingletonHolder.getInstance().getListCache().addObserver(this);
                    SubscribeModel subscriptionStore = WeMediaModels.SingletonHolder.getInstance().getSubscriptionStore();
                    // The new CachedListObserver is given the store, so it can act on the store
                    // when the store's dataList changes.
                    subscriptionStore.dataList.addObserver(new CachedListObserver(subscriptionStore));
                }
                if (refresh) {
                    // The header flag matches refreshItems, so both lists get a header only when
                    // the title bar is absent.
                    List items = ItemFactory.buildSubscriptionItems(this.rankDataList, !this.showTitleBar);
                    if (this.rankListView != null) {
                        RankListView rankListView = this.rankListView;
                        if (items.size() >= 0) {
                            rankListView.items = items;
                            rankListView.refreshAdapter();
                        }
                    }
                    return;
                }
                return;
            case StateEducateView:
                if (this.currentState != State.StateEducateView) {
                    this.currentState = newState;
                    clearViews();
                    // The educate view has no add button, unlike both list states.
                    this.titleBar.setAddButtonVisible(false);
                    this.educateView = new SubscribeEducateView(getContext(), this.uiObserver);
                    this.contentContainer.addView(this.educateView);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Callers set currentState to the target state first, so each case keeps only what the target
     * state rebuilds and releases the views of the others; StateNone removes nothing.
     */
    private void clearViews() {
        switch (this.currentState) {
            case StateSubscribeList:
                this.contentContainer.removeAllViews();
                this.educateView = null;
                this.rankListView = null;
                return;
            case StateRankWeMediaList:
                this.contentContainer.removeAllViews();
                this.subscribeListView = null;
                this.updateTipsView = null;
                this.educateView = null;
                return;
            case StateEducateView:
                this.contentContainer.removeAllViews();
                this.subscribeListView = null;
                this.updateTipsView = null;
                this.rankListView = null;
                return;
            default:
                return;
        }
    }

    /**
     * Builds one flat row list from dataList and hands it to the subscription list. Each non-null
     * subscription adds its wrapper and a divider, and when its latest message group has messages
     * it also adds the header-plus-article rows and a LoadMoreData. With the title bar absent and
     * two subscriptions, the first with three messages and the second with none, the rows are
     * ExtraData, Divider, Wrapper, Divider, built rows, LoadMore, Wrapper, Divider.
     */
    private void refreshItems() {
        IDataList iDataList = this.dataList;
        boolean showHeader = !this.showTitleBar;
        List items = new ArrayList();
        if (showHeader) {
            items.add(new ExtraData());
            items.add(new DividerData());
        }
        // A null or empty list leaves only the optional header rows, so the list shows an empty
        // body rather than keeping old rows.
        if (iDataList != null && iDataList.getCount() > 0) {
            for (int i = 0; i < iDataList.getCount(); i++) {
                MsgGroup articleListData;
                // A null entry is skipped and produces no rows or divider.
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) iDataList.getItem(i);
                if (subscriptionInfo != null) {
                    items.add(new SubscriptionWrapper(subscriptionInfo));
                    items.add(new DividerData());
                    articleListData = subscriptionInfo.latestMsg;
                    if (articleListData != null && articleListData.msgs != null && articleListData.msgs.size() > 0) {
                        List buildHomeItemsWithHeader = ItemFactory.buildHomeItemsWithHeader(articleListData, false);
                        // LoadMoreData is added only when the builder returned rows, so a group
                        // whose build yields null or nothing adds no footer.
                        if (!(buildHomeItemsWithHeader == null || buildHomeItemsWithHeader.isEmpty())) {
                            items.addAll(buildHomeItemsWithHeader);
                            items.add(new LoadMoreData());
                        }
                    }
                }
            }
        }
        // Outside the subscription list state subscribeListView is null, so the built rows are
        // discarded.
        if (this.subscribeListView != null) {
            SubscribeListLayout subscribeListLayout = this.subscribeListView;
            if (items.size() >= 0) {
                subscribeListLayout.items = items;
                // Only a BaseAdapter is notified; any other adapter is not asked to redraw the new
                // items.
                ListAdapter adapter = subscribeListLayout.listView.getAdapter();
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void initContent(IDataList dataList) {
        this.dataList = dataList;
    }

    /**
     * True only when the list holds exactly one entry and SubscriptionModel.isDefaultSubscription
     * accepts it; an empty list or two or more entries give false.
     */
    final boolean isSingleSubscribedItem() {
        if (this.dataList.getCount() == 1) {
            WeMediaModels.SingletonHolder.getInstance().getSubscriptionManager();
            if (SubscriptionModel.isDefaultSubscription((SubscriptionInfo) this.dataList.getItem(0))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onDataChanged(NotifyItem notifyItem) {
        if (!(notifyItem instanceof SubscribeNotifyItem)) {
            if (notifyItem instanceof com.uc.infoflow.business.wemedia.subscription.ErrorNotifyItem) {
                // An error notification always replaces the current content with the educate view.
                switchState(State.StateEducateView, true);
            } else if (isSingleSubscribedItem()) {
                // With only the default subscription, the ranked accounts are shown instead of a
                // near-empty list.
                switchState(State.StateRankWeMediaList, true);
            } else if (1002 == this.windowId) {
                // While windowId is 1002, the list is rebuilt empty and the refresh waits for
                // state 1001.
                switchState(State.StateSubscribeList, false);
                // Set after switchState so the deferred refresh runs at the next state 1001 or on
                // the next notification.
                this.pendingRefresh = true;
            } else if (this.pendingRefresh) {
                // Cleared before switching so the refresh is not repeated at state 1001.
                this.pendingRefresh = false;
                switchState(State.StateSubscribeList, true);
            } else if (this.currentState != State.StateRankWeMediaList) {
                // Skipped in the rank state, so the rank list is only left through the earlier
                // branches.
                switchState(State.StateSubscribeList, true);
            }
        } else if (this.currentState == State.StateRankWeMediaList && this.rankListView != null) {
            RankListView rankListView = this.rankListView;
            // message carries the account id that is compared against WeMediaItem.mediaBean.wmId.
            String wmId = notifyItem.message;
            boolean subscribed = ((SubscribeNotifyItem) notifyItem).subscribed;
            // An empty or null row list is left alone and the adapter is not refreshed.
            if (rankListView.items != null && rankListView.items.size() > 0) {
                for (int i = 0; i < rankListView.items.size(); i++) {
                    HomeItem homeItem = (HomeItem) rankListView.items.get(i);
                    // Only the first row whose mediaBean.wmId equals the id is updated; hot takes
                    // the subscribed value.
                    if (homeItem instanceof WeMediaItem
                            && ((WeMediaItem) homeItem).mediaBean.wmId.equals(wmId)) {
                        ((WeMediaItem) homeItem).hot = subscribed;
                        break;
                    }
                }
                // Runs even when no row matched, so the adapter is refreshed on every non-empty
                // pass.
                rankListView.refreshAdapter();
            }
        }
    }

    /**
     * The tab index is ignored; only the list's touchDown flag is set, and only when the
     * subscription list exists.
     */
    public final void onTabChanged(int i) {
        if (this.subscribeListView != null) {
            this.subscribeListView.touchDown = true;
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        this.titleBar.onThemeChange();
        switch (this.currentState) {
            case StateSubscribeList:
                if (this.subscribeListView != null) {
                    SubscribeListLayout subscribeListLayout = this.subscribeListView;
                    subscribeListLayout.listView.setBackgroundColor(ResTools.getColor("default_white"));
                    Utilities.setScrollbarVerticalThumbDrawable(subscribeListLayout.listView, ResTools.getDrawableSmart("scrollbar_thumb.9.png"));
                    subscribeListLayout.listView.setSelector(WeMediaItemFactory.createPressDrawable());
                    break;
                }
                break;
            case StateRankWeMediaList:
                if (this.rankListView != null) {
                    RankListView rankListView = this.rankListView;
                    rankListView.listView.setBackgroundColor(ResTools.getColor("default_white"));
                    Utilities.setScrollbarVerticalThumbDrawable(rankListView.listView, ResTools.getDrawableSmart("scrollbar_thumb.9.png"));
                    rankListView.listView.setSelector(WeMediaItemFactory.createPressDrawable());
                    break;
                }
                break;
            case StateEducateView:
                if (this.educateView != null) {
                    this.educateView.onThemeChange();
                    break;
                }
                break;
        }
        // Redraws after any state, including StateNone.
        invalidate();
    }

    @Override
    public final void onWindowChanged(int state, AbstractWindow sourceWindow, AbstractWindow targetWindow) {
        super.onWindowChanged(state, sourceWindow, targetWindow);
        // Deferred refresh runs before the scroll reset below, so the scroll applies to the
        // rebuilt rows.
        if (state == 1001) {
            if (this.pendingRefresh) {
                this.pendingRefresh = false;
                refreshItems();
            }
            // When the stored flag is set, it is cleared, WEMEDIA_SUBSCRIBE_UPDATED is broadcast
            // and a scroll to the top is requested; the check must come before the scroll block so
            // the reset happens in this same pass.
            if (KeyValueStore.getBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false)) {
                this.pendingScrollReset = true;
                KeyValueStore.setBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false);
                NotificationCenter.getInstance().notify(Notification2.obtain(NotificationIds.WEMEDIA_SUBSCRIBE_UPDATED));
            }
            // The flag is cleared even when no subscription list exists, so a reset requested in
            // another state is dropped.
            if (this.pendingScrollReset) {
                if (this.subscribeListView != null) {
                    this.subscribeListView.listView.setSelection(0);
                }
                this.pendingScrollReset = false;
            }
            // Set on every state 1001, unlike the flag checked above, which is only cleared here.
            KeyValueStore.setBoolean("DD6638E91E6333917A520450479FA238", true);
            // Runs on a background thread, so ListShowStatsTask reads dataList off the UI thread.
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new ListShowStatsTask(this));
        } else if (state == 1002) {
            // Hiding visible tips also schedules a scroll to the top on the next state 1001.
            if (this.updateTipsView != null && this.updateTipsView.getVisibility() == View.VISIBLE) {
                this.pendingScrollReset = true;
                this.updateTipsView.hide();
                // Same action 54 that onTabReselected sends after scrolling the subscription list.
                this.uiObserver.handleAction(54, null, null);
            }
            // With only the default subscription nothing is rebuilt here; otherwise the
            // subscription list is made current, or kept if already current, and its refresh waits
            // for state 1001.
            if (!isSingleSubscribedItem()) {
                switchState(State.StateSubscribeList, false);
                this.pendingRefresh = true;
            }
        } else if (state == 4) {
            // No rebuild here; the refresh runs at the next state 1001 or onDataChanged.
            this.pendingRefresh = true;
        } else if (state == 2 || state == 1) {
            // States 1 and 2 discard a pending refresh, so a later state 1001 does not rebuild the
            // list.
            this.pendingRefresh = false;
        }
    }

    @Override
    public final void onTabReselected() {
        if (this.currentState == State.StateRankWeMediaList) {
            if (this.rankListView != null) {
                RankListView rankListView = this.rankListView;
                // Jump close to the top first so the smooth scroll stays short.
                if (rankListView.listView.getFirstVisiblePosition() > 10) {
                    rankListView.listView.setSelection(10);
                }
                // From position 50 this jumps to 10 and then smooth-scrolls 10 rows instead of 50.
                rankListView.listView.smoothScrollToPosition(0);
            }
        } else if (this.currentState == State.StateSubscribeList && this.subscribeListView != null) {
            this.subscribeListView.scrollToTop();
            // Action 54 is sent only for the subscription list, not for the rank list.
            this.uiObserver.handleAction(54, null, null);
        }
    }

    @Override
    public final void showUpdateTips() {
        if (this.updateTipsView != null) {
            SubscribeTipDialog subscribeTipDialog = this.updateTipsView;
            if (subscribeTipDialog.getVisibility() != View.VISIBLE) {
                // Removing hide's end listener first keeps a forward run from ending with the hide
                // handling.
                subscribeTipDialog.animator.removeAllListeners();
                subscribeTipDialog.animator.addListener(new SubscribeFadeInListener(subscribeTipDialog));
                subscribeTipDialog.animator.start();
                subscribeTipDialog.uiObserver.handleAction(56, null, null);
            }
        }
    }

    @Override
    public final void onUpdateTipsClicked() {
        if (this.subscribeListView != null) {
            this.subscribeListView.scrollToTop();
        }
    }
}
