/*
 * Builds and runs the channel area of a window: a tab bar container on top, a paged
 * InfoFlowChannelView below it fed by a ChannelPagerAdapter, and a one-pixel top edge mask, with
 * optional overlays such as the interest guide, the bottom tip and a tip view. setChannelData
 * rebuilds all of these, and until it has run the getters return -1 or null. handleAction lets the
 * immerse assistant try each action first, then handles tab switches, bar scrolling, list
 * scroll-to-top and overlays, and hands the rest to uiObserver. List scroll callbacks update
 * scroll state, one-shot tips and interest card insertion before passing on to the immerse
 * assistant and scrollListener. Window state changes trigger a channel refresh, immersion changes
 * and a delayed list prefetch.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.uc.application.infoflow.model.articlemodel.ArticleDataManager;
import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.articlemodel.PendingCardStore;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.InterestCard;
import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.business.ParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractWindow;
import com.uc.framework.NotificationIds;
import com.uc.framework.WindowContentView;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.TabPagerEdgeEffectScrollListener;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.CardShowTracker;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.business.media.IVideoListOperator;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.qiqu.QiquChannelPanel;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.infoflow.business.qiqu.config.ActivityGroup;
import com.uc.infoflow.business.qiqu.config.ConfigParser;
import com.uc.infoflow.business.qiqu.config.NavConfig;
import com.uc.infoflow.channel.controller.ChannelPagerAdapter;
import com.uc.infoflow.channel.controller.InterestCardManager;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.EdgeMaskView;
import com.uc.infoflow.channel.widget.humorous.GifCardView;
import com.uc.infoflow.channel.widget.interest.InterestGuideView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.channel.widget.channel.tabbar.ChannelTabBar;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelPresenter extends WindowContentView implements AbsListView.OnScrollListener, TabPagerEdgeEffectScrollListener, IUiObserver, IVideoListOperator {
    /**
     * Root container holding the bar, the pager and the edge mask. setChannelData builds a new one
     * on every call and removes the old one.
     */
    public FrameLayout tabContainer;
    /**
     * Supplies the checked channel list to the pager. It is null until setChannelData runs, and
     * every id lookup then returns -1.
     */
    public ChannelPagerAdapter channelController = null;
    public InfoFlowChannelView channelView;
    public ChannelBarContainer channelPager;
    /**
     * The full channel list given to setChannelData, before unchecked items are filtered out.
     * hasTimedContent scans it as ChannelItems.
     */
    public List articleList;

    /**
     * The new list accepted by updateTabs when it differs from the old one. It is handed to the
     * bar together with selectedIndex.
     */
    public List tabList = null;
    /**
     * Result of the last updateTabs comparison. It is true when the new list differs from the old
     * one.
     */
    public boolean listChanged = false;
    /**
     * Index in tabList of the selected item, or of the current tab when no item is selected. It is
     * clamped to at least 0 before use.
     */
    public int selectedIndex = 0;
    /**
     * True when the tab under the bar's selection in the old list has the same id as the selected
     * item of the new list.
     */
    public boolean isFirstItemTarget = false;
    /**
     * Becomes true once the list's first visible item passes position 0. A tab switch from a valid
     * previous tab resets it.
     */
    private boolean hasScrolled = false;
    /**
     * First visible position seen by the last onScroll on tab 0. Comparing against it tells an
     * upward scroll.
     */
    private int lastScrollY = 0;
    /**
     * Largest first visible position reached while the current channel id is 100.
     */
    private int maxScrollY = 0;
    public boolean isTabSwitchDone = false;
    /**
     * Set when action 4 reports a switch between two different valid tabs.
     */
    private boolean tabChangeSignal = false;
    public boolean tabAutoRefreshDone = false;
    private int firstVisiblePosition = 0;
    /**
     * Sum of the active timed windows, computed by hasTimedContent in the same millisecond units
     * as the item times.
     */
    public long totalDurationMs = 0;
    public boolean hasTimedCard = false;
    public TextView tipView;
    /**
     * Article whose GifCardView gets a countdown in highlightPendingArticle. hideTipView clears
     * it.
     */
    public Article pendingArticle;
    private boolean isPaused = false;
    /**
     * True after window events 1001, 2 or 1, and false after any other window event.
     */
    public boolean refreshPending;
    /**
     * One-shot flag, so onLayout kicks the first list only on the first layout pass.
     */
    private boolean needsFirstLayout = true;
    private final int MODE_IDLE = 0;
    private final int MODE_TOP = 1;
    private final int MODE_BOTTOM = 2;
    /**
     * Makes action 317 go out at most once for this presenter.
     */
    private boolean scrollThresholdSent;
    public InterestGuideView interestCard;
    /**
     * Created in the constructor. It gets the first chance at every action and sees every scroll
     * event before scrollListener does.
     */
    public VideoImmerseWinAssistant immerseAssistant;
    public XiaoJianBottomTip xiaoJianTip;
    public QiquChannelPanel qiquPanel;
    private EdgeMaskView topEdgeMask;
    /**
     * Compared in milliseconds against the current time in onTabReselected.
     */
    long lastRefreshTime;

    // Reloads the current channel when the auto refresh interval has passed since lastTime (in seconds).
    static void reloadIfExpired(final ChannelPresenter presenter, final long lastTime) {
        final int currentTab = presenter.getCurrentTab();
        // The current time is taken in seconds, so lastTime must also be in seconds. Example: with
        // an interval of 600, lastTime 1000 and now 1700, 700 > 600 and the reload path runs. An
        // interval of 0 or less always takes the immediate notify branch.
        final long now = System.currentTimeMillis() / 1000L;
        final long interval = ChannelUtils.getArticleUpdateInterval();
        if (interval > 0L && now - lastTime > interval) {
            if (presenter.channelView != null) {
                // Any pull-to-refresh in progress is stopped before the auto refresh is issued
                // through action 23.
                presenter.channelView.stopRefreshing();
            }
            // The channel change goes out with IMMEDIATE false, because the auto refresh that
            // follows supplies the content.
            presenter.notifyChannelChanged(currentTab, false);
            final Params actionParams = Params.obtain();
            actionParams.put(ParamKeys.IS_AUTO, true);
            actionParams.put(ParamKeys.IS_REFRESH, true);
            actionParams.put(ParamKeys.refreshMethod, 0);
            actionParams.put(ParamKeys.channelId, presenter.getCurrentChannelId());
            actionParams.put(ParamKeys.sourceType, 0);
            presenter.handleAction(23, actionParams, null);
            // The pooled Params go back to the pool only after the synchronous handleAction has
            // used them.
            actionParams.recycle();
        } else {
            presenter.notifyChannelChanged(currentTab, true);
        }
    }

    // Loads the current tab at once and its neighbours with a delay.
    static void preloadNeighborChannels(final ChannelPresenter presenter) {
        final int currentTab = presenter.getCurrentTab();
        // The range is clamped to valid indexes. Example: tab 0 of 5 covers 0..1 and tab 4 covers
        // 3..4. With no channel view the current tab is -1 and last is 0, so only index 0 is
        // scheduled.
        int index = Math.max(0, currentTab - 1);
        final int last = Math.min(currentTab + 1, presenter.channelView != null ? presenter.channelView.getChannelCount() - 1 : 0);
        for (; index <= last; index++) {
            if (index == currentTab) {
                presenter.refreshCurrentChannel();
            } else {
                // Each neighbour is loaded 500 ms later on the UI thread, so the current channel's
                // load starts first.
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new ChannelPreloadTask(presenter, index), 500L);
            }
        }
    }

    /**
     * Finds the ChannelItem in the adapter's list whose id equals the current tab id, by linear
     * search. It returns null when there is no controller, no list or no match.
     */
    static ChannelItem findCurrentChannelItem(final ChannelPresenter presenter) {
        final ChannelItem item = null;
        if (presenter.channelController != null) {
            final ChannelPagerAdapter controller = presenter.channelController;
            final long currentTabId = presenter.getCurrentTabId();
            if (controller.channelList != null) {
                for (int i = 0; i < controller.channelList.size(); i++) {
                    if (((ChannelItem) controller.channelList.get(i)).id == currentTabId) {
                        return (ChannelItem) controller.channelList.get(i);
                    }
                }
                return null;
            }
        }
        return item;
    }

    /**
     * Starts a 300 countdown on every visible GifCardView that shows pendingArticle. It then calls
     * hideTipView, which clears pendingArticle, so each pending article is handled once.
     */
    static void highlightPendingArticle(final ChannelPresenter presenter) {
        if (presenter.pendingArticle != null) {
            final View currentTabView = presenter.getCurrentTabView();
            if (currentTabView instanceof InfoFlowChannelContentTab) {
                // The current content view is cast to ListView. Only visible children are checked,
                // so a card scrolled out of view gets no countdown.
                final ListView listView = (ListView) ((InfoFlowChannelContentTab) currentTabView).getCurrentContentView();
                for (int i = 0; i < listView.getChildCount(); i++) {
                    final View child = listView.getChildAt(i);
                    if (child instanceof GifCardView) {
                        final GifCardView card = (GifCardView) child;
                        if (StringUtils.equals(card.getCardData().getId(), presenter.pendingArticle.getId())) {
                            card.startCountdown(300);
                        }
                    }
                }
            }
            presenter.hideTipView();
        }
    }

    /**
     * Returns true only when the timed windows active now add up to a positive total that differs
     * from the stored long value. A null or empty list returns false and leaves totalDurationMs as
     * it was.
     */
    private boolean hasTimedContent() {
        boolean contentAdded = false;
        if (this.articleList != null && this.articleList.size() != 0) {
            this.totalDurationMs = 0;
            final long currentTimeMillis = System.currentTimeMillis();
            final Iterator iterator = this.articleList.iterator();
            while (iterator.hasNext()) {
                final ChannelItem item = (ChannelItem)iterator.next();
                // An item counts only with a non-empty tip, a set start or end time, and the
                // current time strictly between them. Example: windows 1000–5000 and 2000–3000
                // with now at 2500 add up to 5000.
                if (!StringUtils.isEmpty(item.timedTip) && (item.startTime > 0 || item.endTime > 0) && currentTimeMillis > item.startTime && currentTimeMillis < item.endTime) {
                    this.totalDurationMs += item.endTime - item.startTime;
                }
            }
            if (this.totalDurationMs > 0) {
                // Equal totals mean the same set of windows as the stored value, so no new content
                // is reported.
                contentAdded = this.totalDurationMs != KeyValueStore.getLongValue("A6A5FE2B91D273C68E7BA9F6CDEE0CF1");
            }
        }
        return contentAdded;
    }

    /**
     * Registers for channel events, creates the immerse assistant on this presenter's observer,
     * and binds as the video list operator so that MediaPlayerManager can call attachVideo.
     */
    public ChannelPresenter(final Context context, final IUiObserver observer) {
        super(context, observer);
        NotificationCenter.getInstance().register(this, NotificationIds.INFOFLOW_CHANNEL_EVENT);
        this.immerseAssistant = new ImmerseWinCallback(this, this.uiObserver);
        MediaPlayerManager.getInstance().bindVideoListOperator(this);
    }

    /**
     * Rebuilds the whole channel area from articleList, with n as the starting tab. When b is
     * true, the old bar's scroll offset and selected index carry over to the new bar.
     */
    public final void setChannelData(final List articleList, final int n, final boolean b) {
        InfoFlowChannelBar.ScrollRange scrollRangeForScrollBar = null;
        // The old strip state has to be read here, before the old container and its bar are
        // dropped below.
        if (this.channelPager != null && b) {
            final InfoFlowChannelBar channelBar = this.channelPager.getChannelBar();
            scrollRangeForScrollBar = new InfoFlowChannelBar.ScrollRange();
            scrollRangeForScrollBar.startIndex = channelBar.tabStrip.scrollOffset;
            scrollRangeForScrollBar.endIndex = channelBar.tabStrip.getSelectedIndex();
        }
        if (this.tabContainer != null) {
            this.removeView(this.tabContainer);
            // tipView is dropped together with the old container, so later calls find it null
            // until a new one is set.
            this.tipView = null;
        }
        this.tabContainer = new FrameLayout(this.getContext());
        this.articleList = articleList;
        // Only checked items become tabs, while articleList keeps the unfiltered list for
        // hasTimedContent.
        final List filterChecked = ChannelUtils.filterChecked(articleList);
        this.channelPager = new ChannelBarContainer(this.getContext(), filterChecked, n, this);
        final android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, InfoFlowChannelBar.getTitleHeight());
        this.channelPager.setLayoutParams(layoutParams);
        final InfoFlowChannelBar channelBar2 = this.channelPager.getChannelBar();
        if (scrollRangeForScrollBar != null) {
            // Restores the strip's scroll position saved from the previous bar.
            channelBar2.tabStrip.scrollByOffset(scrollRangeForScrollBar.startIndex, scrollRangeForScrollBar.endIndex);
        }
        this.channelController = new ChannelPagerAdapter(this.getContext(), this, this, 0);
        this.channelController.setChannelList(filterChecked);
        this.channelView = new InfoFlowChannelView(this.getContext(), this.channelController, this);
        // The pager is reset to start at tab n before it is attached.
        this.channelView.reset(n);
        // The bar goes in first and the pager below it at a top margin of the title height. The
        // mask is added last, so it draws over the pager's top edge.
        this.tabContainer.addView((View)this.channelPager);
        this.channelView.setChannelScrollListener(this);
        this.addView((View)this.tabContainer, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final android.widget.FrameLayout.LayoutParams layoutParams2 = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.topMargin = InfoFlowChannelBar.getTitleHeight();
        this.tabContainer.addView((View)this.channelView, layoutParams2);
        final EdgeMaskView edgeMaskView = new EdgeMaskView(this.getContext(), EdgeMaskView.DirectionState.TOP);
        edgeMaskView.setMaskColorValue(ResTools.getColor("default_gray10"));
        edgeMaskView.setMaskSize(ResTools.dpToPxI(1.0f), 0);
        this.topEdgeMask = edgeMaskView;
        final android.widget.FrameLayout.LayoutParams layoutParams3 = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = InfoFlowChannelBar.getTitleHeight();
        this.tabContainer.addView((View)this.topEdgeMask, layoutParams3);
        // Only indexes 1 to size-1 are selected here. Index 0, or an out-of-range n, is left to
        // the reset above.
        if (n > 0 && n < filterChecked.size()) {
            this.selectTab(n, false, false);
            this.channelPager.getChannelBar().notifyTabMoved(this.getMeasuredWidth(), 1);
        }
        // The bar's tip icon is shown only when hasTimedContent finds a new timed total.
        if (this.hasTimedContent()) {
            this.hasTimedCard = true;
            this.channelPager.getChannelBar().tipIcon.setVisibility(View.VISIBLE);
        } else {
            this.hasTimedCard = false;
            this.channelPager.getChannelBar().hideTipIcon();
        }
        // Loading and pull-to-refresh start disabled on the new views. Action 316 turns them on.
        this.propagateUpdateFlag(false);
    }

    /**
     * Uses the adapter's item key for the current tab, unlike getCurrentTabId, which uses its item
     * id. It returns -1 without a controller.
     */
    public final long getCurrentChannelId() {
        long itemKeyAt = -1L;
        if (this.channelController != null) {
            itemKeyAt = this.channelController.getItemKeyAt(this.getCurrentTab());
        }
        return itemKeyAt;
    }

    /**
     * The adapter's item id of the current tab, or -1 when there is no controller or no channel
     * view.
     */
    public final long getCurrentTabId() {
        return this.getTabIdAt(this.getCurrentTab());
    }

    private long getTabIdAt(final int n) {
        long itemIdAt = -1L;
        if (this.channelController != null) {
            itemIdAt = this.channelController.getItemIdAt(n);
        }
        return itemIdAt;
    }

    /**
     * Current pager index, or -1 before setChannelData has created the channel view.
     */
    public final int getCurrentTab() {
        int n = -1;
        if (this.channelView != null) {
            n = this.channelView.tabPager.getCurrentTab();
        }
        return n;
    }

    public final int getTabIndexById(final long n) {
        int indexOfChannelId = -1;
        if (this.channelController != null) {
            indexOfChannelId = this.channelController.indexOfChannelId(n);
        }
        return indexOfChannelId;
    }

    public final View getCurrentTabView() {
        View currentTabView = null;
        if (this.channelView != null) {
            currentTabView = this.channelView.tabPager.getCurrentTabView();
        }
        return currentTabView;
    }

    /**
     * Returns null unless the current tab is an InfoFlowChannelContentTab.
     */
    public final ListView getCurrentListView() {
        final View currentTabView = this.getCurrentTabView();
        ListView listView;
        if (currentTabView instanceof InfoFlowChannelContentTab) {
            listView = (ListView)((InfoFlowChannelContentTab)currentTabView).getCurrentContentView();
        } else {
            listView = null;
        }
        return listView;
    }

    public final View getTabViewAt(final int n) {
        View tabView = null;
        if (this.channelView != null) {
            tabView = this.channelView.getContentTabAt(n);
        }
        return tabView;
    }

    /**
     * Switches without animating the bar and with no extra index argument, which is -1.
     */
    private void selectTab(final int n, final boolean b, final boolean b2) {
        this.setCurrentTabWithOptions(n, b, b2, false, -1);
    }

    /**
     * A negative index is ignored. Otherwise the bar moves first, animated when b3 is true, and
     * then the pager switches, taking b, b2 and n2.
     */
    public final void setCurrentTabWithOptions(final int n, final boolean b, final boolean b2, final boolean b3, final int n2) {
        if (n >= 0) {
            if (this.channelPager != null) {
                this.channelPager.getChannelBar().setTabAnimated(n, b3);
            }
            if (this.channelView != null) {
                this.channelView.switchTab(n, b, b2, n2);
            }
        }
    }

    @Override
    protected final void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        // Runs only on the first layout pass. The current tab's list gets command 0, and action 44
        // with that list goes to the tab's own observer.
        if (this.needsFirstLayout) {
            this.needsFirstLayout = false;
            final View currentTabView = this.getCurrentTabView();
            if (currentTabView instanceof InfoFlowChannelContentTab) {
                final InfoFlowChannelContentTab infoFlowChannelContentTab = (InfoFlowChannelContentTab)currentTabView;
                if (infoFlowChannelContentTab.listView != null) {
                    infoFlowChannelContentTab.listView.processCommand(0, null, null);
                    final Params actionParams = Params.obtain();
                    actionParams.put(ParamKeys.view, infoFlowChannelContentTab.listView);
                    infoFlowChannelContentTab.observer.handleAction(44, actionParams, null);
                    actionParams.recycle();
                }
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        boolean dispatchKeyEvent = true;
        // A back release after a seen key-down, while the
        // interest card shows, starts its dismiss animation and is consumed. The dismissing flag
        // keeps a second press from restarting it.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && Utilities.isHaveKeyDownEvent && this.isInterestCardShowing()) {
            if (!interestCard.dismissing) {
                interestCard.dismissing = true;
                interestCard.playDismissAnimation();
            }
        } else {
            // Every other key goes through normal dispatch, including a back release while no
            // interest card shows.
            dispatchKeyEvent = super.dispatchKeyEvent(keyEvent);
        }
        return dispatchKeyEvent;
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // Nothing is re-themed before setChannelData has created the channel view.
        if (this.channelView != null) {
            if (this.channelPager != null) {
                this.channelPager.onThemeChanged();
                // The loop uses the bar's tab count and re-themes only the tabs that are content
                // tabs.
                for (int i = 0; i < this.channelPager.getChannelBar().tabStrip.getChildCount(); ++i) {
                    final View tabViewAt = this.getTabViewAt(i);
                    if (tabViewAt instanceof InfoFlowChannelContentTab) {
                        ((InfoFlowChannelContentTab)tabViewAt).onThemeChanged();
                    }
                }
            }
            if (this.topEdgeMask != null) {
                // The mask color is read again, so it follows the new theme.
                this.topEdgeMask.setMaskColorValue(ResTools.getColor("default_gray10"));
            }
        }
    }

    public final void refreshCurrentChannel() {
        final long currentChannelId = this.getCurrentChannelId();
        // A load needs a valid channel id and a non-empty server URL. ChannelCountLoader then runs
        // on a background thread.
        if (currentChannelId >= 0L) {
            final String url = NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getServerUrl();
            if (!StringUtils.isEmpty(url)) {
                ThreadManager.execute(new ChannelCountLoader(this, currentChannelId));
            }
        }
    }

    /**
     * Sends action 17 with the channel key at index n, or -1 without a controller, at position 0,
     * and with n's IMMEDIATE flag from b.
     */
    public final void notifyChannelChanged(final int n, final boolean b) {
        final Params actionParams = Params.obtain();
        long itemKeyAt;
        if (this.channelController == null) {
            itemKeyAt = -1L;
        } else {
            itemKeyAt = this.channelController.getItemKeyAt(n);
        }
        actionParams.put(ParamKeys.channelId, itemKeyAt);
        actionParams.put(ParamKeys.POSITION, 0);
        actionParams.put(ParamKeys.IMMEDIATE, b);
        this.uiObserver.handleAction(17, actionParams, null);
        actionParams.recycle();
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int i) {
        switch (i) {
            // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so the first visible position is
            // recorded when a finger drag begins.
            case 1: {
                this.firstVisiblePosition = absListView.getFirstVisiblePosition();
                break;
            }
        }
        // The assistant and then scrollListener see every state change, including the ones not
        // handled above.
        if (this.immerseAssistant != null) {
            this.immerseAssistant.onScrollStateChanged(absListView, i);
        }
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(absListView, i);
        }
    }

    @Override
    public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int listViewTopHeight) {
        final int currentTab = this.getCurrentTab();
        long tabIdAt = this.getTabIdAt(currentTab);
        // maxScrollY keeps the furthest position reached, and only while channel 100 is current.
        if (tabIdAt == 100L && firstVisibleItem > this.maxScrollY) {
            this.maxScrollY = firstVisibleItem;
        }
        if (!this.hasScrolled && firstVisibleItem > 0) {
            this.hasScrolled = true;
        }
        // Once the first visible position passes 3, action 317 goes out and the flag blocks any
        // repeat.
        if (firstVisibleItem > 3 && !this.scrollThresholdSent) {
            this.uiObserver.handleAction(317, null, null);
            this.scrollThresholdSent = true;
        }
        if (currentTab == 0 && this.lastScrollY != firstVisibleItem) {
            final int lastScrollY = this.lastScrollY;
            int n;
            if (absListView != null && absListView.getChildCount() > 0) {
                // A previous first position above the new one means the list moved back up. An
                // empty list never counts as moving up.
                n = ((lastScrollY > firstVisibleItem) ? 1 : 0);
            } else {
                n = 0;
            }
            // The title tip needs an upward scroll on tab 0 past 20 items in view and a stored
            // one-shot flag that is still unset. Example: last 18, now 17 with 5 visible gives 22
            // > 20. Setting the flag afterwards makes it show once.
            if (n != 0 && firstVisibleItem + visibleItemCount > 20 && this.channelPager != null && !KeyValueStore.getBooleanValue("216a2323ffdffd29ab553ab373f5c245")) {
                final Params actionParams = Params.obtain();
                final ChannelTabBar tabStrip = this.channelPager.getChannelBar().tabStrip;
                // The tab view is passed only when the current index is valid on the strip, and
                // null otherwise.
                actionParams.put(ParamKeys.view, tabStrip.isValidIndex(currentTab) ? tabStrip.getChildAt(currentTab) : null);
                actionParams.put(ParamKeys.tipText, ResTools.getUCString(R.string.infoflow_channel_title_tips));
                this.uiObserver.handleAction(3, actionParams, null);
                actionParams.recycle();
                KeyValueStore.setBooleanValue("216a2323ffdffd29ab553ab373f5c245", true);
            }
            this.lastScrollY = firstVisibleItem;
        }
        final InterestCardManager instance = InterestCardManager.getInstance();
        final long tabIdAt2 = this.getTabIdAt(currentTab);
        // Insertion is checked only while the manager is in its first run and the visible end is
        // at most 105.
        if (instance.firstRun) {
            final int visibleEnd = firstVisibleItem + visibleItemCount;
            if (visibleEnd <= 105) {
                // An interest card is inserted once the feed channel crosses a new level without a card.
                boolean shouldInsert = true;
                if (tabIdAt2 == 100L) {
                    // Example: with cardCount 10 and a visible end of 16, the first level is
                    // reached. Past 15 a new level counts only when levelFor rises above the
                    // stored count's level.
                    final boolean reachedFirstLevel = instance.cardCount < 15 && visibleEnd >= 15;
                    final boolean reachedNextLevel = instance.cardCount >= 15 && visibleEnd > instance.cardCount
                            && InterestCardManager.levelFor(visibleEnd) > InterestCardManager.levelFor(instance.cardCount);
                    if (reachedFirstLevel || reachedNextLevel) {
                        final int level = InterestCardManager.levelFor(instance.cardCount);
                        int n2;
                        if (level >= 0 && level < instance.levelCounts.length) {
                            n2 = instance.levelCounts[level];
                        } else {
                            n2 = 0;
                        }
                        // A non-zero count for the current level blocks insertion at that level.
                        if (n2 != 0) {
                            shouldInsert = false;
                        }
                    } else {
                        shouldInsert = false;
                    }
                    // On channel 100 the last visible end is stored on every call, whether or not
                    // a level was crossed.
                    instance.cardCount = visibleEnd;
                } else {
                    shouldInsert = false;
                }
                if (shouldInsert && instance.enabledFlag) {
                    // Clearing firstRun stops any further checks in this block once an insert has
                    // been attempted.
                    instance.firstRun = false;
                    // With no card id yet, the id is set and a new InterestCard goes into the
                    // pending list for channel 100. The map and the list are created on first use,
                    // and nothing is stored when the store is null.
                    if (!instance.hasCardId()) {
                        instance.cardId = CardType.INTEREST;
                        final InfoFlowChannelArticleModel instance2 = InfoFlowChannelArticleModel.getInstance();
                        final InterestCard cardItem = new InterestCard();
                        final ArticleDataManager articleCache = instance2.articleCache;
                        if (articleCache.pendingCardStore != null) {
                            final PendingCardStore pendingCardStore = articleCache.pendingCardStore;
                            if (pendingCardStore.articleMap == null) {
                                pendingCardStore.articleMap = new HashMap<>();
                            }
                            ArrayList value = (ArrayList) pendingCardStore.articleMap.get(100L);
                            if (value == null) {
                                value = new ArrayList<>();
                                pendingCardStore.articleMap.put(100L, value);
                            }
                            value.add(cardItem);
                        }
                    }
                }
            }
        }
        // The assistant and scrollListener receive every scroll after the local bookkeeping.
        if (this.immerseAssistant != null) {
            this.immerseAssistant.onScroll(absListView, firstVisibleItem);
        }
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, listViewTopHeight);
        }
    }

    public final void updateTabs(final List list, final List tabList) {
        // Nothing changes unless the lists differ and a bar exists.
        this.listChanged = ChannelUtils.isItemListChanged(list, tabList);
        if (this.listChanged && this.channelPager != null) {
            final int currentTabIndex = this.channelPager.getChannelBar().tabStrip.getSelectedIndex();
            // The old item under the bar's selection is read, so the index must fall inside list.
            if (tabList != null && list != null && currentTabIndex < list.size()) {
                this.isFirstItemTarget = false;
                final long id = ((ChannelItem)list.get(currentTabIndex)).id;
                this.selectedIndex = -1;
                // When no item in tabList is marked selected, the comparison below uses id 100 and
                // selectedIndex falls back to the current tab's position.
                long id2 = 100L;
                for (int i = 0; i < tabList.size(); ++i) {
                    if (((ChannelItem)tabList.get(i)).selected) {
                        id2 = ((ChannelItem)tabList.get(i)).id;
                        this.selectedIndex = i;
                        break;
                    }
                }
                if (this.selectedIndex == -1) {
                    final long currentTabId = this.getCurrentTabId();
                    for (int n2 = 0; n2 < tabList.size(); ++n2) {
                        if (((ChannelItem)tabList.get(n2)).id == currentTabId) {
                            this.selectedIndex = n2;
                            break;
                        }
                    }
                }
                // Example: if the old item under the bar has id 100 and no new item is selected,
                // isFirstItemTarget becomes true.
                if (id == id2) {
                    this.isFirstItemTarget = true;
                }
                this.tabList = tabList;
                // When neither a selected item nor the current tab is found, the bar selects index
                // 0.
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }
                this.channelPager.getChannelBar().updateChannels(this.tabList, this.selectedIndex);
            }
        }
    }

    /**
     * Applies the same checked filter that setChannelData uses to build tabs.
     */
    public static List buildTabList(final List list) {
        return ChannelUtils.filterChecked(list);
    }

    public final boolean isInterestCardShowing() {
        return this.interestCard != null && this.interestCard.getParent() != null;
    }

    /**
     * The home tab tapped again: brings the channel view to the foreground and schedules a tab
     * refresh 200 ms later, unless the last refresh was within one second. Math.abs lets a clock
     * set back also count as recent.
     */
    @Override
    public final void onTabReselected() {
        if (this.channelView != null) {
            this.channelView.onEnterForeground();
            this.channelView.stopRefreshing();
            final int currentTab = this.getCurrentTab();
            if (Math.abs(System.currentTimeMillis() - this.lastRefreshTime) > 1000L) {
                this.postDelayed(new TabRefreshTask(this, currentTab, 5), 200L);
            }
        }
        // A one-shot stored flag is set the first time the tab is reselected and stays set after
        // that.
        if (!KeyValueStore.getBoolean("DC9751FEA112240C335DDA832F81CAEB", false)) {
            KeyValueStore.setBoolean("DC9751FEA112240C335DDA832F81CAEB", true);
        }
    }

    @Override
    public final boolean handleAction(int mode, final Params params, Params result) {
        boolean handled = true;
        // The switch below runs only when the assistant declines the action.
        if (this.immerseAssistant != null) {
            handled = this.immerseAssistant.handleCommand(mode, params);
        }
        if (!handled) {
            switch (mode) {
                // Action 4 reports a finished tab switch between previousTab and targetTab. With
                // null params it is not handled here and goes on to uiObserver unchanged.
                case 4: {
                    if (params != null) {
                        final int targetTab = (int)params.get(ParamKeys.targetTab);
                        final int previousTab = (int)params.get(ParamKeys.previousTab);
                        if (this.channelView != null) {
                            this.channelView.pendingSwitch = false;
                        }
                        if (this.channelPager != null) {
                            // The bar is synced to the pager's new tab, and a PresenterRunnable is
                            // queued on the UI thread.
                            this.channelPager.getChannelBar().setCurrentTab(targetTab);
                        }
                        ThreadManager.post(ThreadManager.THREAD_UI, new PresenterRunnable(this));
                        // hasScrolled resets for any switch from a valid tab. tabChangeSignal and
                        // tabAutoRefreshDone change only on a real change of tab.
                        if (previousTab >= 0) {
                            this.hasScrolled = false;
                        }
                        if (targetTab != previousTab && previousTab >= 0) {
                            this.tabChangeSignal = true;
                            this.tabAutoRefreshDone = false;
                        }
                        final long leftTabId = this.getTabIdAt(previousTab);
                        final long enteredTabId = this.getTabIdAt(targetTab);
                        // The entered channel id is stored in the article model, and the entered
                        // channel is marked "n" and the left one "w" in the tips model.
                        InfoFlowChannelArticleModel.getInstance().cacheLimit = enteredTabId;
                        InfoFlowChannelTipsModel.markChannel("n", Long.valueOf(enteredTabId));
                        InfoFlowChannelTipsModel.markChannel("w", Long.valueOf(leftTabId));
                        // Exposure is reported only between two valid, different channel ids.
                        if (leftTabId >= 0L && enteredTabId >= 0L && leftTabId != enteredTabId) {
                            final View currentTabView = this.getCurrentTabView();
                            if (currentTabView instanceof InfoFlowChannelContentTab) {
                                ((InfoFlowChannelContentTab)currentTabView).reportExposure(false);
                            }
                        }
                        if (enteredTabId == getQiquChannelID()) {
                            // An attached bottom tip is just made visible again. Otherwise a new
                            // one is built from the stored bottom tip config.
                            if (this.xiaoJianTip != null && this.xiaoJianTip.getParent() instanceof ViewGroup) {
                                this.xiaoJianTip.setVisibility(View.VISIBLE);
                            } else {
                                try {
                                    final NavConfig parseNavItems = ConfigParser.parseNavItems(new JSONArray(ParamUtil.getStringParam("qiqu_bottom_tip")));
                                    // The bottom tip is created only when the config parses to at
                                    // least one item. A JSON error in this config is swallowed and
                                    // no tip is added.
                                    if (parseNavItems.items != null && parseNavItems.items.size() > 0) {
                                        this.xiaoJianTip = new XiaoJianBottomTip(this.getContext(), parseNavItems, this.uiObserver);
                                        final String stringParam = ParamUtil.getStringParam("qiqu_xiaojian_bubble");
                                        if (StringUtils.isNotEmpty(stringParam)) {
                                            try {
                                                final ActivityGroup parseActivity = ConfigParser.parseActivity(new JSONObject(stringParam));
                                                if (StringUtils.isNotEmpty(parseActivity.activityId)) {
                                                    final String stringValue = KeyValueStore.getStringValue("2A463C774260F6AF177D534B9C94076F");
                                                    // A new activity id is stored and its stored counter
                                                    // is reset to "0", so the bubble can show for each
                                                    // new activity.
                                                    if (!StringUtils.equals(parseActivity.activityId, stringValue)) {
                                                        KeyValueStore.setStringValue("2A463C774260F6AF177D534B9C94076F", parseActivity.activityId);
                                                        KeyValueStore.setStringValue("B8FF1B0C51E9A866E9213CAEBC7F9001", "0");
                                                    }
                                                }
                                                if (this.xiaoJianTip != null) {
                                                    final XiaoJianBottomTip xiaoJianTip = this.xiaoJianTip;
                                                    if (parseActivity.items != null && parseActivity.items.size() != 0) {
                                                        xiaoJianTip.tipData = parseActivity;
                                                        // The next tip shows only when that stored counter
                                                        // is "0" and tipIndex is still inside the activity's
                                                        // items.
                                                        if (StringUtils.equals("0", KeyValueStore.getStringValue("B8FF1B0C51E9A866E9213CAEBC7F9001"))
                                                                && xiaoJianTip.tipIndex < xiaoJianTip.tipData.items.size()) {
                                                            xiaoJianTip.showNextTip();
                                                        }
                                                    }
                                                }
                                            }
                                            catch (JSONException ex) {
                                                ExceptionHandler.processSilentException(ex);
                                            }
                                        }
                                        final android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                                        // Checking the parent stops the same tip from being added
                                        // twice.
                                        if (!(this.xiaoJianTip.getParent() instanceof ViewGroup)) {
                                            this.addView((View)this.xiaoJianTip, layoutParams);
                                        }
                                    }
                                }
                                catch (JSONException ex2) {
                                    ExceptionHandler.processSilentException(ex2);
                                }
                            }
                        } else {
                            if (this.xiaoJianTip != null) {
                                // The bottom tip and the tip view only show on the qiqu channel.
                                this.xiaoJianTip.setVisibility(View.GONE);
                            }
                            if (this.tipView != null) {
                                this.tipView.setVisibility(View.GONE);
                            }
                        }
                        // Action 500 goes to the observer only for the qiqu channel or channel
                        // 100.
                        if ((enteredTabId == getQiquChannelID() || enteredTabId == 100L) && this.uiObserver != null) {
                            this.uiObserver.handleAction(500, null, null);
                        }
                        // Each finished switch queues a list prefetch 300 ms later.
                        this.postRefreshDelayed();
                        // leftTabId is the channel being left, so pending card shows are flushed on
                        // leaving channel 10276.
                        if (leftTabId == 10276L) {
                            CardShowTracker.getInstance().flushPending();
                        }
                        // The target channel id is added, and the same action 4 is forwarded to
                        // the observer.
                        params.put(ParamKeys.channelId, this.getTabIdAt(targetTab));
                        this.uiObserver.handleAction(mode, params, null);
                        handled = true;
                        break;
                    }
                    break;
                }
                case 43: {
                    if (params != null) {
                        final View view = (View)params.get(ParamKeys.view);
                        if (view instanceof ListView) {
                            // The list scrolls to the top at once, and a prefetch is queued after
                            // it.
                            MediaPlayerManager.getInstance().scrollListToTop((ListView)view, 0L);
                        }
                    }
                    this.postRefreshDelayed();
                    break;
                }
                case 44:
                case 45: {
                    final View view2;
                    if (params != null && (view2 = (View)params.get(ParamKeys.view)) instanceof ListView) {
                        // Here the scroll to the top is delayed by 500 ms instead.
                        MediaPlayerManager.getInstance().scrollListToTop((ListView)view2, 500L);
                        break;
                    }
                    break;
                }
                case 200: {
                    // A tap on a bar tab resets the stat entry position to 0 and marks the tapped
                    // channel "a".
                    InfoFlowStatReporter.getInstance().enterPosition = 0;
                    if (params != null) {
                        final int position = (int)params.get(ParamKeys.POSITION);
                        boolean animate;
                        // Without an explicit POSITION_CHANGED, the switch animates only when the
                        // tapped index differs from the strip's current index.
                        if (params.get(ParamKeys.POSITION_CHANGED) != null) {
                            animate = (boolean)params.get(ParamKeys.POSITION_CHANGED);
                        } else {
                            // Example: a tap on tab 2 while the strip shows tab 2 gives no
                            // animation.
                            animate = (this.channelPager.getChannelBar().tabStrip.getSelectedIndex() != position);
                        }
                        InfoFlowChannelTipsModel.markChannel("a", Long.valueOf(this.getTabIdAt(position)));
                        this.channelView.selectTabFromBar(position, animate);
                        break;
                    }
                    break;
                }
                case 212: {
                    if (this.channelPager != null) {
                        // params hold the pager's width, no tab: the current tab is marked.
                        this.channelPager.getChannelBar().setTabIndex(this.getCurrentTab());
                        break;
                    }
                    break;
                }
                case 213: {
                    if (this.channelPager != null) {
                        // Forwards the pager's target and previous tab to the bar so the strip can
                        // follow the scroll.
                        this.channelPager.getChannelBar().notifyTabScrolled((int)params.get(ParamKeys.targetTab), (int)params.get(ParamKeys.previousTab));
                        break;
                    }
                    break;
                }
                case 214: {
                    if (this.channelPager != null) {
                        final int targetTab = (int)params.get(ParamKeys.targetTab);
                        final int previousTab = (int)params.get(ParamKeys.previousTab);
                        // The strip's scroll state is cleared when the pager reports this event.
                        this.channelPager.getChannelBar().tabStrip.resetScrollState();
                        break;
                    }
                    break;
                }
                case 215: {
                    if (this.channelPager != null) {
                        // The bar is given the view width and the slide position, so its indicator
                        // follows the drag.
                        this.channelPager.getChannelBar().notifyTabMoved((int)params.get(ParamKeys.VIEW_WIDTH), (int)params.get(ParamKeys.SLIDE_POSITION));
                        this.getCurrentTab();
                        break;
                    }
                    break;
                }
                case 225: {
                    if (this.isInterestCardShowing()) {
                        // The interest card is taken down. When it asks to reselect, the current
                        // tab is selected again with both switch flags on before 225 is passed on.
                        this.removeView((View)this.interestCard);
                        if (this.interestCard.needReselect) {
                            this.selectTab(this.getCurrentTab(), true, true);
                        }
                        if (this.uiObserver != null) {
                            this.uiObserver.handleAction(225, null, null);
                            handled = true;
                            break;
                        }
                        break;
                    }
                    break;
                }
                case 316: {
                    // Turns on adapter loading and pull-to-refresh, which setChannelData leaves
                    // off.
                    this.propagateUpdateFlag(true);
                    break;
                }
                case 412: {
                    // Forwarded to the observer as action 387.
                    mode = 387;
                    handled = false;
                    // A guidance stat is reported before the action goes on under its new code.
                    AudioStats.getInstance();
                    AudioStats.reportGuidance();
                    break;
                }
                case 493: {
                    // Binds this presenter again as the video list operator.
                    MediaPlayerManager.getInstance().bindVideoListOperator(this);
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            // Only case 4 with params, and case 225 after its own forward, mark the action
            // handled. All other cases, after their local work, fall through to uiObserver here
            // with the original or the rewritten mode.
            if (!handled) {
                handled = this.uiObserver.handleAction(mode, params, result);
            } else {
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Sets b as the adapter's loading flag and as the pull-to-refresh flag of every attached
     * content tab. Tabs that are not attached are not touched.
     */
    private void propagateUpdateFlag(final boolean b) {
        if (this.channelController != null) {
            this.channelController.loadingEnabled = b;
        }
        View[] tabViews;
        if (this.channelView == null) {
            tabViews = null;
        } else {
            // The attached views are copied into an array before the loop walks them.
            tabViews = this.channelView.tabPager.getAttachedViews().toArray(new View[0]);
        }
        if (tabViews != null) {
            for (int length = tabViews.length, i = 0; i < length; ++i) {
                final View view = tabViews[i];
                if (view instanceof InfoFlowChannelContentTab) {
                    ((InfoFlowChannelContentTab)view).setPullEnabled(b);
                }
            }
        }
    }

    public final int getArticleTopOffset(final Article article) {
        // Mode 1 returns the card's visible top relative to the list's visible top, or 0 when the
        // article is not found.
        return this.getArticleOffset(article, 0, 1);
    }

    public final int getArticleBottomOffset(final Article article) {
        // Mode 2 returns the card's visible bottom minus the list's visible bottom, or
        // Integer.MIN_VALUE when the article is not found.
        return this.getArticleOffset(article, Integer.MIN_VALUE, 2);
    }

    /**
     * Searches the visible children of the current list for the card showing article and measures
     * it according to mode n2. If nothing matches, n comes back.
     */
    public final int getArticleOffset(final Article article, final int n, final int n2) {
        int n3 = n;
        final View currentTabView = this.getCurrentTabView();
        if (currentTabView instanceof InfoFlowChannelContentTab) {
            final ListView listView = (ListView)((InfoFlowChannelContentTab)currentTabView).getCurrentContentView();
            int n4 = 0;
            while (true) {
                // Resetting to the default on every pass means that running out of children
                // returns n.
                n3 = n;
                if (n4 >= listView.getChildCount()) {
                    break;
                }
                final View child = listView.getChildAt(n4);
                if (child instanceof AbstractInfoFlowCard) {
                    final AbstractInfoFlowCard abstractInfoFlowCard = (AbstractInfoFlowCard)child;
                    // A card without data, or a null article, ends the search at once and returns
                    // the default.
                    if (abstractInfoFlowCard == null || abstractInfoFlowCard.getCardData() == null || article == null) {
                        n3 = n;
                        break;
                    }
                    if (StringUtils.equals(abstractInfoFlowCard.getCardData().getId(), article.getId())) {
                        final Rect childRect = new Rect();
                        child.getGlobalVisibleRect(childRect);
                        final Rect rect = new Rect();
                        listView.getGlobalVisibleRect(rect);
                        if (n2 == 0) {
                            // Mode 0 takes the top as the visible bottom minus the full height,
                            // which holds even when the card's top is clipped.
                            n3 = childRect.bottom - child.getHeight() - rect.top;
                            break;
                        } else if (n2 == 1) {
                            // Example: with the list's visible top at 200 and the card's visible
                            // rect at 260..560, mode 1 gives 60 and, with the list bottom at 1000,
                            // mode 2 gives -440.
                            n3 = childRect.top - rect.top;
                            break;
                        } else if (n2 == 2) {
                            n3 = childRect.bottom - rect.bottom;
                            break;
                        }
                    }
                }
                ++n4;
            }
        }
        return n3;
    }

    @Override
    public final void onWindowChanged(final int n, final AbstractWindow abstractWindow, final AbstractWindow abstractWindow2) {
        super.onWindowChanged(n, abstractWindow, abstractWindow2);
        switch (n) {
            case 1001: {
                // Event 1001 reports the channel entry and starts a count load for the current
                // channel.
                InfoFlowStatReporter.getInstance().reportChannelEnter(this.getCurrentTabId());
                this.refreshCurrentChannel();
                break;
            }
            case 1002: {
                MediaPlayerManager.getInstance().requestNextVideo();
                break;
            }
            case 7:
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
            // Events 0 to 7 go to the current InfoFlowListView as command 3, with the state, the
            // channel id and both windows.
            case 0: {
                if (this.getCurrentTabView() instanceof InfoFlowChannelContentTab) {
                    final View currentListView = ((InfoFlowChannelContentTab)this.getCurrentTabView()).getCurrentContentView();
                    if (currentListView != null && currentListView instanceof InfoFlowListView) {
                        final Params actionParams = Params.obtain();
                        actionParams.put(ParamKeys.state, n);
                        actionParams.put(ParamKeys.windowEventSub, 0);
                        actionParams.put(ParamKeys.channelId, this.getCurrentTabId());
                        actionParams.put(ParamKeys.sourceWindow, abstractWindow);
                        actionParams.put(ParamKeys.targetWindow, abstractWindow2);
                        ((InfoFlowListView)currentListView).processCommand(3, actionParams, null);
                        actionParams.recycle();
                        break;
                    }
                    break;
                }
                break;
            }

        }
        if (this.immerseAssistant != null) {
            // Events 1 and 2 turn on immersion, events 4, 5 and 7 reset it, and event 3 releases
            // the video player.
            switch (n) {
                case 2:
                case 1:
                    this.immerseAssistant.activateImmerse();
                    break;
                case 7:
                case 5:
                case 4:
                    VideoImmerseWinAssistant.resetImmerse();
                    break;
                case 3:
                    VideoPlayManager.getInstance().release();
                    break;
            }

        }
        // Events 1001, 2 and 1 mark a refresh as pending and queue a prefetch. Every other event
        // clears the pending mark.
        if (n == 1001 || n == 2 || n == 1) {
            this.refreshPending = true;
            this.postRefreshDelayed();
        } else {
            this.refreshPending = false;
        }
    }

    public final void postRefreshDelayed() {
        final ListPrefetchTask task = new ListPrefetchTask(this);
        // The delay expression always evaluates to 300 ms. The prefetch runs as a ListPrefetchTask
        // on the UI thread.
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, task, -1L < 0L ? 300L : -1L);
    }

    private static long getQiquChannelID() {
        // Falls back to channel 10070 when the parameter is not set.
        return ParamUtil.getLongParam("qiqu_channel_id", 10070L);
    }

    public final void hideTipView() {
        if (this.tipView != null) {
            // The tip fades from alpha 1 to 0 over 200 ms, and the listener hides it when the
            // animation ends. Adding the listener after start still catches the end, because the
            // animation advances on later frames.
            final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.tipView, "alpha", new float[] { 1.0f, 0.0f });
            ofFloat.setDuration(200L);
            ofFloat.start();
            ofFloat.addListener(new HideViewOnAnimEndListener(this));
        }
        // pendingArticle is cleared even when no tip view exists.
        this.pendingArticle = null;
    }

    @Override
    public final void attachVideo(final long n, final View view, final int n2) {
        final InfoFlowChannelContentTab infoFlowChannelContentTab = (InfoFlowChannelContentTab)this.getCurrentTabView();
        // A video is attached only when the current tab's end id matches the requested id n.
        if (infoFlowChannelContentTab != null && infoFlowChannelContentTab.getEndId() == n) {
            infoFlowChannelContentTab.handleVideoClick(view, n2);
        }
    }

    final boolean isVideoChannel() {
        final String ucParam = UcParamService.getInstance().getUcParam("home_tab_video_channel_id");
        long currentChannelId = 10016L;
        try {
            // If the parameter is missing or not a number, the exception is swallowed and channel
            // 10016 is used.
            currentChannelId = Long.parseLong(ucParam);
        }
        catch (Exception ex) {}
        return this.getCurrentTabId() == currentChannelId;
    }

    public final int getListPositionWithHeader(final int n) {
        int n2 = n;
        final ListView currentListView = this.getCurrentListView();
        if (currentListView != null) {
            // Turns a data index into a list position. Example: index 3 with one header gives 4.
            // Without a current list, n is returned unchanged.
            n2 = n + currentListView.getHeaderViewsCount();
        }
        return n2;
    }

    @Override
    public final void onEdgeEffectScroll(final int n, final float n2) {
        // Edge drags move the panel only when a panel exists and the feature is enabled.
        if (this.qiquPanel != null) {
            QiquManager.getInstance();
            if (QiquManager.isQiquEnabled()) {
                final QiquChannelPanel qiquPanel = this.qiquPanel;
                if (n == 1) {
                    // State 1 is a drag. The panel sits at (progress - 1) times the window width,
                    // so 0.4 puts it 0.6 widths to the left and 1 puts it in place.
                    qiquPanel.setTranslationX((n2 - 1.0f) * HardwareUtil.windowWidth);
                    qiquPanel.swipeProgress = n2;
                } else if (n == 0 && Math.abs(qiquPanel.swipeProgress) > 0.0f) {
                    if (qiquPanel.swipeProgress > 0.3) {
                        qiquPanel.slidePanel(true);
                    } else {
                        qiquPanel.slidePanel(false);
                    }
                    qiquPanel.swipeProgress = 0.0f;
                    qiquPanel.resetDrag();
                }
            }
        }
    }

    @Override
    public final void onStateChanged(final int n) {
        super.onStateChanged(n);
        if (this.channelView != null) {
            // The channel view recomputes its content state after each state change.
            this.channelView.updateContentState();
        }
    }
}
