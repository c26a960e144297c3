/*
 * Shows the subscription page as a title bar over a content area that holds at most one of three
 * views: the subscribed-author list with its tip view, an author rank list, or an educate view.
 * currentState records which one is built. switchState tears down the others through clearViews
 * and builds the requested one, and its force flag makes it fill in items. Data notifications
 * choose the state, and subscribe state changes update the rank rows. Window state changes either
 * run refreshes or defer them through pendingRefresh, and can request a scroll to top through
 * needScrollToTop.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.uc.base.system.SystemUtils;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkNotifications;
import com.uc.framework.UiObserverWindow;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.NotificationEvent;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.homepage.bean.DividerItem;
import com.uc.infoflow.business.wemedia.homepage.bean.FooterItem;
import com.uc.infoflow.business.wemedia.homepage.bean.HeaderItem;
import com.uc.infoflow.business.wemedia.homepage.view.window.ItemListBuilder;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.IDataList;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaDataCenter;
import com.uc.infoflow.business.wemedia.util.ListSelectorUtil;
import com.uc.infoflow.channel.widget.base.EdgeMaskView;
import com.uc.model.SettingsModel;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class WeMediaSubscribeListWindow extends UiObserverWindow implements DataObserver {
    /**
     * Author data read by rebuildSubscribeItems and hasOnlySingleAuthor; hasOnlySingleAuthor reads
     * it without a null check, so it must be set before notifications or window state 1002 arrive.
     */
    IDataList dataList;
    public SubscribeListView subscribeListView;
    public SubscribeTipView subscribeTipView;
    private com.uc.infoflow.business.wemedia.subscription.ranklist.view.RankListView rankListView;
    /**
     * Wraps the rank list model; it is created each time the rank state is entered and read when a
     * forced refresh builds rank rows.
     */
    private IDataList rankDataList;
    private EducateView educateView;
    public TitleBar titleBar;
    private EdgeMaskView edgeMaskView;
    IUiObserver uiObserver;
    private FrameLayout contentContainer;
    /**
     * Starts as StateNone, so the first switchState to any other state builds its view.
     */
    private State currentState;
    /**
     * Marks a deferred refill of the subscribe list. It runs on the next window state 1001 or data
     * notification, and window states 2 and 1 cancel it.
     */
    private boolean pendingRefresh;
    /**
     * Asks for the subscribe list to jump to its first row the next time window state 1001
     * arrives.
     */
    private boolean needScrollToTop;
    /**
     * Created only with an immersive status bar; dispatchDraw uses it to paint the status bar
     * strip.
     */
    private Paint backgroundPaint;

    enum State {
        StateNone,
        StateSubscribeList,
        StateRankWeMediaList,
        StateEducateView
    }

    /**
     * Builds the view for targetState only when that state differs from currentState, so repeated
     * calls keep the existing view. force then fills it: the subscribe list is rebuilt through
     * rebuildSubscribeItems, and the rank list gets rows built from rankDataList and is refreshed.
     * The educate view ignores force.
     */
    private void switchState(State targetState, boolean force) {
        switch (targetState) {
            case StateSubscribeList:
                if (this.currentState != State.StateSubscribeList) {
                    // currentState is assigned before clearViews because clearViews switches on
                    // it, emptying the container and nulling every view field except those of the
                    // new state.
                    this.currentState = targetState;
                    clearViews();
                    this.titleBar.setActionVisible(true);
                    this.subscribeListView = new SubscribeListView(getContext(), this.uiObserver);
                    this.contentContainer.addView(this.subscribeListView);
                    this.subscribeTipView = new SubscribeTipView(getContext(), this.uiObserver);
                    this.subscribeTipView.setPadding(0, 0, 0, 0);
                    this.contentContainer.addView(this.subscribeTipView, new FrameLayout.LayoutParams(-1, -2));
                    WeMediaDataCenter.Holder.getInstance().getSubscribeList().attachObserver(this);
                }
                if (force) {
                    rebuildSubscribeItems();
                    return;
                }
                return;
            case StateRankWeMediaList:
                if (this.currentState != State.StateRankWeMediaList) {
                    this.currentState = targetState;
                    clearViews();
                    this.titleBar.setActionVisible(true);
                    this.rankListView = new com.uc.infoflow.business.wemedia.subscription.ranklist.view.RankListView(getContext(), this.uiObserver);
                    this.contentContainer.addView(this.rankListView);
                    RankListModel rankModel = WeMediaDataCenter.Holder.getInstance().getRankListModel();
                    this.rankDataList = new RankDataList(rankModel);
                    // Observes both the rank model and the subscribe list, so a subscribe state
                    // change can update rank rows; then it starts a rank request.
                    WeMediaDataCenter.Holder.getInstance().getRankListModel().addObserver(this);
                    WeMediaDataCenter.Holder.getInstance().getSubscribeList().addObserver(this);
                    RankListModel requestModel = WeMediaDataCenter.Holder.getInstance().getRankListModel();
                    requestModel.requester.request(new RankListener(requestModel));
                }
                if (force) {
                    List rankItems = ItemListBuilder.buildRankItems(this.rankDataList);
                    if (this.rankListView != null) {
                        com.uc.infoflow.business.wemedia.subscription.ranklist.view.RankListView rankList = this.rankListView;
                        if (rankItems.size() >= 0) {
                            rankList.items = rankItems;
                            rankList.refresh();
                        }
                        return;
                    }
                    return;
                }
                return;
            case StateEducateView:
                if (this.currentState != State.StateEducateView) {
                    this.currentState = targetState;
                    clearViews();
                    this.titleBar.setActionVisible(false);
                    this.educateView = new EducateView(getContext(), this.uiObserver);
                    this.contentContainer.addView(this.educateView);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Empties contentContainer and nulls the view fields that do not belong to currentState;
     * switchState then overwrites that state's own fields. With StateNone it does nothing.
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
                this.subscribeTipView = null;
                this.educateView = null;
                return;
            case StateEducateView:
                this.contentContainer.removeAllViews();
                this.subscribeListView = null;
                this.subscribeTipView = null;
                this.rankListView = null;
                return;
            default:
                return;
        }
    }

    /**
     * Flattens the author list into rows: a header, then for each non-null author an author row
     * and a divider, followed by that author's article rows and a footer only when
     * buildArticleItems returns any. Example: two authors, the first giving article rows A1 and A2
     * and the second none, yield header, author, divider, A1, A2, footer, author, divider. The
     * rows are then handed to subscribeListView and its adapter is notified; if that view is
     * absent, nothing is shown.
     */
    private void rebuildSubscribeItems() {
        IDataList dataList = this.dataList;
        List list = new ArrayList();
        list.add(new HeaderItem());
        if (!(dataList == null || dataList.getCount() <= 0)) {
            for (int i = 0; i < dataList.getCount(); i++) {
                com.uc.infoflow.business.wemedia.bean.SubscribeAuthorData subscribeAuthorData = (com.uc.infoflow.business.wemedia.bean.SubscribeAuthorData) dataList.getItem(i);
                if (subscribeAuthorData != null) {
                    list.add(new AuthorItem(subscribeAuthorData));
                    list.add(new DividerItem());
                    com.uc.infoflow.business.wemedia.bean.AuthorArticleData articleData = subscribeAuthorData.articleData;
                    if (!(articleData == null || articleData.articles == null || articleData.articles.size() <= 0)) {
                        List authorArticleList = ItemListBuilder.buildArticleItems(articleData, false);
                        if (!(authorArticleList == null || authorArticleList.isEmpty())) {
                            list.addAll(authorArticleList);
                            list.add(new FooterItem());
                        }
                    }
                }
            }
        }
        if (this.subscribeListView != null) {
            SubscribeListView subscribeListView = this.subscribeListView;
            if (list.size() >= 0) {
                subscribeListView.items = list;
                ListAdapter adapter = subscribeListView.listView.getAdapter();
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * True only when the list has exactly one entry and AuthorUtils.isDefaultAuthor accepts it;
     * this case sends the window to the rank list instead of the subscribe list.
     */
    final boolean hasOnlySingleAuthor() {
        if (this.dataList.getCount() == 1) {
            WeMediaDataCenter.Holder.getInstance().getAuthorUtils();
            if (AuthorUtils.isDefaultAuthor((com.uc.infoflow.business.wemedia.bean.SubscribeAuthorData) this.dataList.getItem(0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a data notification. Any item that is not a SubscribeStateItem picks the state,
     * tested in order: an EducateItem shows the educate view; a single default author shows a
     * refreshed rank list; in window state 1002 the subscribe list is shown and its refill is
     * deferred; a refill that was deferred runs now; otherwise the subscribe list is refilled
     * unless the rank list is showing. A SubscribeStateItem only updates rank rows.
     */
    @Override
    public final void onDataChanged(NotifyItem notifyItem) {
        if (!(notifyItem instanceof com.uc.infoflow.business.wemedia.controller.SubscribeStateItem)) {
            if (notifyItem instanceof EducateItem) {
                switchState(State.StateEducateView, true);
            } else if (hasOnlySingleAuthor()) {
                switchState(State.StateRankWeMediaList, true);
            } else if (1002 == this.windowState) {
                switchState(State.StateSubscribeList, false);
                this.pendingRefresh = true;
            } else if (this.pendingRefresh) {
                this.pendingRefresh = false;
                switchState(State.StateSubscribeList, true);
            } else if (this.currentState != State.StateRankWeMediaList) {
                switchState(State.StateSubscribeList, true);
            }
        } else if (this.currentState == State.StateRankWeMediaList && this.rankListView != null) {
            com.uc.infoflow.business.wemedia.subscription.ranklist.view.RankListView rankList = this.rankListView;
            String authorId = notifyItem.targetId;
            boolean subscribed = ((com.uc.infoflow.business.wemedia.controller.SubscribeStateItem) notifyItem).subscribed;
            if (rankList.items != null && rankList.items.size() > 0) {
                for (int i = 0; i < rankList.items.size(); i++) {
                    com.uc.infoflow.business.wemedia.homepage.bean.ListItem listItem = (com.uc.infoflow.business.wemedia.homepage.bean.ListItem) rankList.items.get(i);
                    if (listItem instanceof com.uc.infoflow.business.wemedia.subscription.ranklist.bean.RankAuthorItem) {
                        com.uc.infoflow.business.wemedia.subscription.ranklist.bean.RankAuthorItem rankItem = (com.uc.infoflow.business.wemedia.subscription.ranklist.bean.RankAuthorItem) listItem;
                        // Only the first row with this author id is updated, and refresh runs even
                        // when no row matched.
                        if (rankItem.author.authorId.equals(authorId)) {
                            rankItem.subscribed = subscribed;
                            break;
                        }
                    }
                }
                rankList.refresh();
            }
        }
    }

    public static void prepareForShow() {
    }

    public static void prepareForHide() {
    }

    /**
     * Draws children first, then covers a strip at the top, as tall as the status bar, with
     * default_white; the constructor's top padding keeps content out of that strip.
     */
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (SystemUtils.isImmersiveStatusBar() && this.backgroundPaint != null) {
            this.backgroundPaint.setColor(ResTools.getColor("default_white"));
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) SystemUtil.getStatusBarHeight(getContext()), this.backgroundPaint);
        }
    }

    /**
     * Reacts to window state codes. 1001 runs a deferred refill, consumes a stored flag that asks
     * for a scroll to top and a SUBSCRIPTION_UPDATE broadcast, scrolls if asked, sets another
     * stored flag, and posts TopScrollTask to the background thread. 1002 hides a visible tip view
     * and asks for a later scroll; unless only the default author is present, it also ensures the
     * subscribe list is shown and defers its refill. 4 defers a refill, and 2 or 1 cancel one.
     */
    @Override
    public final void onWindowStateChange(int curWindowId, AbstractWindow preWindow, AbstractWindow curWindow) {
        super.onWindowStateChange(curWindowId, preWindow, curWindow);
        if (curWindowId == 1001) {
            if (this.pendingRefresh) {
                this.pendingRefresh = false;
                rebuildSubscribeItems();
            }
            // The flag is cleared as soon as it is read, so the broadcast happens once for each
            // time the flag is set.
            if (SettingsModel.getBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false)) {
                this.needScrollToTop = true;
                SettingsModel.setBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false);
                NotificationCenter.getInstance().notify(NotificationEvent.create(FrameworkNotifications.SUBSCRIPTION_UPDATE));
            }
            if (this.needScrollToTop) {
                if (this.subscribeListView != null) {
                    this.subscribeListView.setSelection(0);
                }
                this.needScrollToTop = false;
            }
            SettingsModel.setBoolean("DD6638E91E6333917A520450479FA238", true);
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new TopScrollTask(this));
        } else if (curWindowId == 1002) {
            // A visibility of 0 is View.VISIBLE.
            if (this.subscribeTipView != null && this.subscribeTipView.getVisibility() == 0) {
                this.needScrollToTop = true;
                this.subscribeTipView.hide();
                this.uiObserver.handleAction(54, null, null);
            }
            if (!hasOnlySingleAuthor()) {
                switchState(State.StateSubscribeList, false);
                this.pendingRefresh = true;
            }
        } else if (curWindowId == 4) {
            this.pendingRefresh = true;
        } else if (curWindowId == 2 || curWindowId == 1) {
            this.pendingRefresh = false;
        }
    }

    /**
     * Rethemes the title bar and only the content view of currentState: the list background,
     * scrollbar thumb and selector for either list, or the educate view's own handler. It then
     * invalidates, so dispatchDraw repaints the status bar strip in the new color. The constructor
     * calls this while the state is StateNone, so at that point only the title bar is themed.
     */
    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        this.titleBar.onThemeChange();
        switch (this.currentState) {
            case StateSubscribeList:
                if (this.subscribeListView != null) {
                    SubscribeListView subscribeListView = this.subscribeListView;
                    subscribeListView.listView.setBackgroundColor(ResTools.getColor("default_white"));
                    Utilities.setScrollbarVerticalThumbDrawable(subscribeListView.listView, ResTools.getDrawableSmart("scrollbar_thumb.9.png"));
                    subscribeListView.listView.setSelector(ListSelectorUtil.getListSelector());
                    break;
                }
                break;
            case StateRankWeMediaList:
                if (this.rankListView != null) {
                    com.uc.infoflow.business.wemedia.subscription.ranklist.view.RankListView rankList = this.rankListView;
                    rankList.listView.setBackgroundColor(ResTools.getColor("default_white"));
                    Utilities.setScrollbarVerticalThumbDrawable(rankList.listView, ResTools.getDrawableSmart("scrollbar_thumb.9.png"));
                    rankList.listView.setSelector(ListSelectorUtil.getListSelector());
                    break;
                }
                break;
            case StateEducateView:
                if (this.educateView != null) {
                    this.educateView.onThemeChange();
                    break;
                }
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Scrolls whichever list is showing to its first row; the subscribe list also sends action 54
     * to the observer. Returns true in every case, including StateNone and the educate view.
     */
    @Override
    public final boolean scrollContentToTop() {
        if (this.currentState == State.StateRankWeMediaList) {
            if (this.rankListView != null) {
                com.uc.infoflow.business.wemedia.subscription.ranklist.view.RankListView rankList = this.rankListView;
                // Jump close to the top first so the smooth scroll stays short
                if (rankList.listView.getFirstVisiblePosition() > 10) {
                    rankList.listView.setSelection(10);
                }
                rankList.listView.smoothScrollToPosition(0);
            }
        } else if (this.currentState == State.StateSubscribeList && this.subscribeListView != null) {
            this.subscribeListView.scrollToTop();
            this.uiObserver.handleAction(54, null, null);
        }
        return true;
    }

    /**
     * Stacks the title bar, content container and top edge mask in the window. The container and
     * the mask both start one title bar height down, so content begins below the bar. With an
     * immersive status bar, the whole window is padded down by the status bar height and the paint
     * for that strip is created. The constructor ends with onThemeChange to apply the current
     * colors.
     */
    public WeMediaSubscribeListWindow(Context context, IUiObserver uiObserver) {
        super(context, uiObserver);
        this.uiObserver = uiObserver;
        this.currentState = State.StateNone;
        Context context2 = getContext();
        this.titleBar = new TitleBar(context2, uiObserver);
        Theme theme = ThemeManager.getInstance().currentTheme;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, (int) Theme.getDimen(R.dimen.titlebar_height));
        addView(this.titleBar, lp);
        setOnTouchListener(new ListTouchListener(this));
        this.contentContainer = new FrameLayout(getContext());
        lp = new FrameLayout.LayoutParams(-1, -1);
        Theme theme1 = ThemeManager.getInstance().currentTheme;
        lp.topMargin = (int) Theme.getDimen(R.dimen.titlebar_height);
        addView(this.contentContainer, lp);
        if (SystemUtils.isImmersiveStatusBar()) {
            setPadding(0, SystemUtil.getStatusBarHeight(getContext()), 0, 0);
            this.backgroundPaint = new Paint();
        }
        this.edgeMaskView = new EdgeMaskView(getContext(), EdgeMaskView.DirectionState.TOP);
        // The mask uses black's RGB at alpha 19 out of 255, fading across the
        // infoflow_titlebar_edge_gradient_10 height from the top.
        this.edgeMaskView.setMaskColorValue(Color.argb(19, Color.red(-16777216), Color.green(-16777216), Color.blue(-16777216)));
        this.edgeMaskView.setGradientRange(0, ResTools.getDimenInt(R.dimen.infoflow_titlebar_edge_gradient_10));
        lp = new FrameLayout.LayoutParams(-1, -2);
        lp.topMargin = ResTools.getDimenInt(R.dimen.titlebar_height);
        addView(this.edgeMaskView, lp);
        onThemeChange();
    }
}
