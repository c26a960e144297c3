/*
 * Hosts a paged set of article channels under a tab bar inside a window, and routes UI events
 * between the tabs, the pager and the outer observer. setChannelList builds the tab bar, an
 * InfoFlowChannelView backed by a ChannelPagerAdapter, and a top edge mask. Tab switches, pager
 * scroll callbacks and video events then arrive through handleAction, which lets the immerse
 * assistant claim each event first and forwards what is not handled here to uiObserver. Refreshes
 * and loads share lastActiveTime, which throttles manual refreshes to one per second, and run as
 * tasks posted to the UI or work thread. Window state changes and theme updates are pushed down to
 * the current tab's list view and to the content tabs.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbsWindow;
import com.uc.framework.AbstractWindow;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.IVideoListOperator;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.media.VideoThemeState;
import com.uc.infoflow.channel.controller.ChannelPagerAdapter;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.EdgeMaskView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.channel.widget.video.IVideoThemeAdapter;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;

/**
 * Besides acting as the window, the panel is the scroll listener for its lists, the observer its
 * child views report to, the video list operator bound in case 493, and the theme target blended
 * by updateThemeStyle; pendingStatType and lastActiveTime carry state between these calls.
 */
@SuppressWarnings("unchecked")
public final class InfoFlowChannelPanel extends AbsWindow implements AbsListView.OnScrollListener, IUiObserver, IVideoListOperator, IVideoThemeAdapter {

    /**
     * Filtered list last applied by setChannelList; comparing against it with equals lets a
     * repeated call with the same checked channels skip the rebuild.
     */
    public List channelList;
    public InfoFlowChannelView channelView;
    public ChannelTabBar tabBar;
    public ChannelPagerAdapter channelController;
    /**
     * Created with the panel; immersion is enabled only when the server parameter
     * video_enable_immerse equals "1". It gets the first look at every action in handleAction and
     * every scroll callback.
     */
    public VideoImmerseWinAssistant immerseAssistant = new VideoImmerseWinAssistantImpl(this, "1".equals(UcParamService.getInstance().getUcParam("video_enable_immerse")), uiObserver);
    private Paint paint;
    /**
     * Time in milliseconds of the last manual refresh, or of an auto refresh when none was
     * recorded; 0 until then. Manual refreshes within 1000 ms of it are skipped.
     */
    long lastActiveTime;
    /**
     * Index chosen by updateChannelItems: the first selected item in the new list, else the item
     * with the current channel id, else 0.
     */
    private int selectedIndex;
    private List channelItems;
    private EdgeMaskView topMaskView;
    private EdgeMaskView bottomMaskView;
    /**
     * Records how the coming tab change began so case 4 can report it: 200 for a tab selection,
     * 215 for a tab bar move. It is 0 before the first switch and -1 after each one.
     */
    private int pendingStatType;

    // Refreshes the current channel when the auto refresh interval (in seconds) has passed since lastRefreshTime.
    static void refreshIfExpired(InfoFlowChannelPanel panel, long lastRefreshTime) {
        panel.getCurrentTab();
        long nowSeconds = System.currentTimeMillis() / 1000L;
        long refreshInterval = ChannelUtils.getArticleUpdateInterval();
        // Example: with an interval of 600 s and lastRefreshTime 1000, a call at 1700 s reloads
        // because 700 > 600, while a call at 1500 s only reports the tab as visible. An interval
        // of 0 or less never reloads.
        if (refreshInterval > 0L && nowSeconds - lastRefreshTime > refreshInterval) {
            if (panel.channelView != null) {
                panel.channelView.scrollToTop();
            }
            // Before the reload the current tab is reported with IMMEDIATE false; the else branch
            // reports it with true instead.
            panel.sendTabVisibility(false);
            Params params = Params.obtain();
            params.put(ParamKeys.IS_REFRESH, true);
            params.put(ParamKeys.IS_AUTO, true);
            // An automatic reload of the newest page with a refresh count of 0, sent as action 23
            // through this panel's own handleAction; source type 2 brings the answer back here.
            params.put(ParamKeys.REFRESH_COUNT, 0);
            params.put(ParamKeys.CHANNEL_ID, panel.getCurrentChannelCode());
            params.put(ParamKeys.SOURCE_TYPE, 2);
            panel.handleAction(23, params, null);
            params.recycle();
            // lastActiveTime is seeded here only when nothing has been recorded, so an existing
            // value keeps its place in the manual refresh throttle.
            if (panel.lastActiveTime == 0L) {
                panel.lastActiveTime = System.currentTimeMillis();
            }
        } else {
            panel.sendTabVisibility(true);
        }
    }

    // Walks the current tab and its neighbours: loads the current one, asks for the others'
    // articles, not at once.
    static void updateAdjacentTabs(InfoFlowChannelPanel panel) {
        int currentTab = panel.getCurrentTab();
        int first = Math.max(0, currentTab - 1);
        // The range is clamped at both ends: tab 0 of 5 covers 0..1, and tab 4 covers 3..4. With
        // no channels, last becomes -1 and nothing runs. With no channel view, the current tab is
        // -1 and the range is 0..0, so tab 0 takes the neighbour path.
        int last = Math.min(currentTab + 1, panel.channelView == null ? 0 : panel.channelView.getChannelCount() - 1);
        for (; first <= last; first++) {
            if (first == currentTab) {
                panel.loadCurrentChannel();
            } else {
                Params params = Params.obtain();
                // Neighbours are addressed by the adapter's item key, the same value
                // getCurrentChannelCode yields for the current tab, with -1 when no adapter
                // exists.
                params.put(ParamKeys.CHANNEL_ID, panel.channelController == null ? -1L : panel.channelController.getItemKeyAt(first));
                params.put(ParamKeys.POSITION, 2);
                params.put(ParamKeys.IMMEDIATE, false);
                panel.uiObserver.handleAction(17, params, null);
                params.recycle();
            }
        }
    }

    public InfoFlowChannelPanel(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
    }

    /**
     * Rebuilds the panel from the checked channels: the tab bar on top at the title height, then a
     * new adapter and channel view below it, then the top mask over the view's upper edge. Views
     * are added in that order, so the mask draws above the channel view. The new tab bar and
     * channel view both start at index 0.
     */
    public final void setChannelList(List channelList, int channelId) {
        List formalizedChannelList = ChannelUtils.filterChecked(channelList);
        // Equal lists return early, keeping the existing views, adapter and scroll state.
        if (this.channelList != null && this.channelList.equals(formalizedChannelList)) { return; }
        this.channelList = formalizedChannelList;
        if (tabBar != null) {
            removeView(tabBar);
        }
        tabBar = new ChannelTabBar(getContext(), formalizedChannelList, 0, this);
        addView(tabBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_channel_title_height)));
        if (channelView != null) {
            removeView(channelView);
        }
        // A fresh adapter is built on each call, so keys and ids read through channelController
        // refer to the new list as soon as this returns.
        channelController = new ChannelPagerAdapter(getContext(), this, this, 2);
        channelController.mFrom = 2;
        channelController.setChannelList(formalizedChannelList);
        channelView = new InfoFlowChannelView(getContext(), channelController, this);
        channelView.setBackgroundColorName("default_white");
        channelView.reset(0);
        // The channel view takes the full window height from HardwareUtil, not the space left
        // under the tab bar, and is shifted down by the title height.
        int windowHeight = HardwareUtil.windowHeight;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
        layoutParams.topMargin = ResTools.getDimenInt(R.dimen.infoflow_channel_title_height);
        addView(channelView, layoutParams);
        if (bottomMaskView != null) {
            removeView(bottomMaskView);
        }
        bottomMaskView = new EdgeMaskView(getContext(), EdgeMaskView.DirectionState.BOTTOM);
        FrameLayout.LayoutParams layoutParamsTop = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTop.gravity = Gravity.BOTTOM;
        topMaskView = new EdgeMaskView(getContext(), EdgeMaskView.DirectionState.TOP);
        topMaskView.setMaskColorValue(ResTools.getColor("default_gray10"));
        // The top mask gets a mask size of 1 dp and is drawn in default_gray10; onThemeChange
        // recolours it later.
        topMaskView.setMaskSize(ResTools.dpToPxI(1.0F), 0);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = ResTools.getDimenInt(R.dimen.infoflow_channel_title_height);
        addView(topMaskView, layoutParams2);
        // Applies the current theme colours to the views just created.
        onThemeChange();
    }

    /**
     * Returns null until setChannelList has built the channel view.
     */
    public final View getCurrentTabView() {
        return channelView == null ? null : channelView.tabPager.getCurrentTabView();
    }

    /**
     * The immerse assistant sees each event first; when it returns true, the event stops there.
     * With no assistant, result starts true, so every event is reported handled without reaching
     * the switch. Cases handled below return true and are not forwarded; any other type goes to
     * uiObserver with both params.
     */
    @Override
    public final boolean handleAction(int eventType, Params state, Params nextState) {
        boolean result = false;
        if (immerseAssistant != null) {
            result = immerseAssistant.handleCommand(eventType, state);
        } else {
            result = true;
        }
        if (!result) {
            switch (eventType) {
                case 4:
                    if (state != null) {
                        // The unboxing assumes the state holds targetTab; a missing value throws
                        // NullPointerException.
                        int at = (Integer) state.get(ParamKeys.targetTab);
                        if (channelView != null) {
                            channelView.scrollFromUser = false;
                        }
                        if (tabBar != null) {
                            tabBar.setCurrentTab(at);
                        }
                        // The tab bar is moved right away, while ChannelPostTask is posted to the
                        // UI thread instead of running inline.
                        ThreadManager.post(ThreadManager.THREAD_UI, new ChannelPostTask(this));
                        InfoFlowChannelArticleModel.getInstance().cacheLimit = getChannelIdAt(at);
                        // The forwarded state gains the id of the target channel, read with
                        // getItemIdAt, and the outer observer receives it with a null nextState.
                        state.put(ParamKeys.CHANNEL_ID, getChannelIdAt(at));
                        this.uiObserver.handleAction(eventType, state, null);
                        result = true;
                        // A switch that follows a tab selection reports 1, one that follows only
                        // tab bar moves reports 2, and any other switch reports nothing. Example:
                        // 200, then 215, then 4 reports 1, because 215 does not overwrite a
                        // pending 200.
                        long channelId = getCurrentChannelId();
                        switch (pendingStatType) {
                            case 200:
                                InfoFlowStatReporter.getInstance();
                                InfoFlowStatReporter.reportChange(1, channelId);
                                break;
                            case 215:
                                InfoFlowStatReporter.getInstance();
                                InfoFlowStatReporter.reportChange(2, channelId);
                                break;
                        }
                        pendingStatType = -1;
                    }
                    break;
                case 200:
                    // A selection resets the stat entry position, updates the tip state under key
                    // "a" for the chosen channel and asks the channel view to page there; the tab
                    // bar and forwarding happen in the later case 4.
                    InfoFlowStatReporter.getInstance().enterPosition = 0;
                    if (state != null) {
                        int position = (Integer) state.get(ParamKeys.POSITION);
                        boolean positionChanged = (Boolean) state.get(ParamKeys.POSITION_CHANGED);
                        InfoFlowChannelTipsModel.updateTipState("a", Long.valueOf(getChannelIdAt(position)));
                        channelView.selectChannel(position, positionChanged);
                        pendingStatType = 200;
                    }
                    break;
                case 212:
                    if (tabBar != null) {
                        // The state holds the pager's width, no tab: the current tab is marked.
                        // Cases 213 to 215 read state without a null check; a null state throws
                        // NullPointerException once the tab bar exists.
                        tabBar.setTabIndex(getCurrentTab());
                    }
                    break;
                case 213:
                    if (tabBar != null) {
                        // Passes the new and previous tab to the tab bar while the pager scrolls.
                        tabBar.notifyTabScrolled((Integer) state.get(ParamKeys.targetTab), (Integer) state.get(ParamKeys.previousTab));
                    }
                    break;
                case 214:
                    if (tabBar != null) {
                        ((Integer) state.get(ParamKeys.targetTab)).intValue();
                        ((Integer) state.get(ParamKeys.previousTab)).intValue();
                        tabBar.tabStrip.resetScrollState();
                    }
                    break;
                case 215:
                    if (tabBar != null) {
                        // Slide updates move the tab bar indicator, and they mark the switch as a
                        // move only when no selection is pending.
                        int tabRight = (Integer) state.get(ParamKeys.VIEW_WIDTH);
                        int indicatorRight = (Integer) state.get(ParamKeys.SLIDE_POSITION);
                        tabBar.notifyTabMoved(tabRight, indicatorRight);
                        if (pendingStatType != 200) {
                            pendingStatType = 215;
                        }
                    }
                    break;
                case 43:
                    if (state != null) {
                        // A list that stops scrolling checks auto play at once and then schedules
                        // a delayed refresh. Cases 44 and 45 check after 500 ms and schedule
                        // nothing.
                        View target = (View) state.get(ParamKeys.VIEW);
                        if (target instanceof ListView) {
                            MediaPlayerManager.getInstance().checkAutoPlay((ListView) target, 0L);
                        }
                    }
                    scheduleDelayedRefresh();
                    break;
                case 44:
                case 45:
                    if (state != null) {
                        View target = (View) state.get(ParamKeys.VIEW);
                        if (target instanceof ListView) {
                            MediaPlayerManager.getInstance().checkAutoPlay((ListView) target, 500L);
                        }
                    }
                    break;
                case 493:
                    // Makes this panel the video list operator held by the media player manager.
                    MediaPlayerManager.getInstance().bindVideoListOperator(this);
                    break;
                default:
                    result = false;
                    break;
            }
            if (result) {
                return true;
            }
            return this.uiObserver.handleAction(eventType, state, nextState);
        } else {
            return result;
        }
    }

    /**
     * Current channel's adapter key, used for loading, auto refresh and tab visibility; -1 without
     * an adapter. getChannelIdAt reads a separate id, used for stats, tips and matching a tab to a
     * channel.
     */
    final long getCurrentChannelCode() {
        return channelController == null ? -1L : channelController.getItemKeyAt(getCurrentTab());
    }

    private long getChannelIdAt(int position) {
        return channelController == null ? -1L : channelController.getItemIdAt(position);
    }

    /**
     * -1 before setChannelList; callers pass it straight to the adapter lookups.
     */
    public final int getCurrentTab() {
        return channelView == null ? -1 : channelView.tabPager.getCurrentTab();
    }

    /**
     * Sends action 17 for the current channel with position 2 and the flag as IMMEDIATE. The
     * Params are recycled as soon as the observer returns, so the observer must not keep them.
     */
    final void sendTabVisibility(boolean visible) {
        Params state = Params.obtain();
        state.put(ParamKeys.CHANNEL_ID, getCurrentChannelCode());
        state.put(ParamKeys.POSITION, 2);
        state.put(ParamKeys.IMMEDIATE, visible);
        this.uiObserver.handleAction(17, state, null);
        state.recycle();
    }

    /**
     * True when more than 1000 ms separate now and lastActiveTime in either direction, so a clock
     * set backwards also counts; with lastActiveTime 0 it is true.
     */
    public final boolean isRefreshIntervalElapsed() {
        long now = System.currentTimeMillis();
        long diff = Math.abs(now - lastActiveTime);
        return diff > 1000L;
    }

    /**
     * Example: with two requests 300 ms apart, the first refreshes and reports stat 0, and the
     * second sees 300 ms and does nothing. Both set lastActiveTime, so steady requests under a
     * second apart keep being skipped. The method returns true in every case.
     */
    @Override
    public final boolean onRefreshRequested() {
        if (isRefreshIntervalElapsed()) {
            // lastActiveTime has not moved yet, so the one-second check in refreshCurrentChannel
            // passes too and the refresh is posted with type 5.
            refreshCurrentChannel(5);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportChange(0, getCurrentChannelId());
        }
        lastActiveTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Tips are hidden and the list is scrolled to the top even when the refresh itself is
     * throttled. The task posted 200 ms later is given the tab index captured now.
     */
    public final void refreshCurrentChannel(int refreshType) {
        if (channelView != null) {
            channelView.hideRefreshTips();
            channelView.scrollToTop();
            int tab = getCurrentTab();
            long now = System.currentTimeMillis();
            long diff = Math.abs(now - lastActiveTime);
            if (diff > 1000L) {
                postDelayed(new RefreshTask(this, tab, refreshType), 200L);
                lastActiveTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Types 0 to 7 send command 3 to the current tab's list view, with the type, window source 2,
     * the current channel id and both windows. 1001 reports entry and loads the current channel,
     * and 1002 stops media playback. Afterwards the immerse assistant reacts: 1 and 2 activate
     * immersion, 4, 5 and 7 reset it, and 3 releases the video player.
     */
    @Override
    public final void onWindowStateChange(int type, AbstractWindow from, AbstractWindow to) {
        super.onWindowStateChange(type, from, to);
        switch (type) {
            case 0:
            case 2:
            case 1:
                // Nothing is sent unless the current tab is a content tab whose current content is
                // an InfoFlowListView.
                if (getCurrentTabView() instanceof InfoFlowChannelContentTab) {
                    View content = ((InfoFlowChannelContentTab) getCurrentTabView()).getCurrentContentView();
                    if (content != null && content instanceof InfoFlowListView) {
                        InfoFlowListView infoflowListView = (InfoFlowListView) content;
                        Params params = Params.obtain();
                        params.put(ParamKeys.STATE, type);
                        params.put(ParamKeys.WINDOW_SOURCE, 2);
                        params.put(ParamKeys.CHANNEL_ID, getCurrentChannelId());
                        params.put(ParamKeys.SOURCE_WINDOW, from);
                        params.put(ParamKeys.TARGET_WINDOW, to);
                        infoflowListView.processCommand(3, params, null);
                        params.recycle();
                    }
                }
                break;
            case 7:
            case 6:
            case 5:
            case 4:
            case 3:
                if (getCurrentTabView() instanceof InfoFlowChannelContentTab) {
                    View content = ((InfoFlowChannelContentTab) getCurrentTabView()).getCurrentContentView();
                    if (content != null && content instanceof InfoFlowListView) {
                        InfoFlowListView infoflowListView = (InfoFlowListView) content;
                        Params params = Params.obtain();
                        params.put(ParamKeys.STATE, type);
                        params.put(ParamKeys.WINDOW_SOURCE, 2);
                        params.put(ParamKeys.CHANNEL_ID, getCurrentChannelId());
                        params.put(ParamKeys.SOURCE_WINDOW, from);
                        params.put(ParamKeys.TARGET_WINDOW, to);
                        infoflowListView.processCommand(3, params, null);
                        params.recycle();
                    }
                }
                break;
            case 1002:
                MediaPlayerManager.getInstance().stopPlayback();
                break;
            case 1001:
                InfoFlowStatReporter.getInstance().reportChannelEnter(getCurrentChannelId());
                loadCurrentChannel();
                break;
            default:
                break;
        }

        if (immerseAssistant != null) {
            if (type == 2 || type == 1) {
                immerseAssistant.activateImmerse();
            } else if (type == 5 || type == 7 || type == 4) {
                VideoImmerseWinAssistant.resetImmerse();
            } else if (type == 3) {
                VideoPlayManager.getInstance().release();
            }
        }
    }

    /**
     * Acts only when the current tab shows the given channel id, so a click for any other channel
     * is dropped; the view and position go to that tab's video click handler.
     */
    @Override
    public final void attachVideo(long channelId, View view, int position) {
        InfoFlowChannelContentTab channelTabView = (InfoFlowChannelContentTab) getCurrentTabView();
        if (channelTabView != null && channelTabView.getChannelId() == channelId) {
            channelTabView.handleVideoClick(view, position);
        }
    }

    /**
     * Scroll state goes to the immerse assistant before the listener set on the window.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (immerseAssistant != null) {
            immerseAssistant.onScrollStateChanged(view, scrollState);
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * The immerse assistant receives only the first visible item; the window's listener gets all
     * four values.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (immerseAssistant != null) {
            immerseAssistant.onScroll(view, firstVisibleItem);
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Loads only with a channel key of 0 or more and a non-empty server URL; the load itself runs
     * as ChannelLoadTask on the work thread.
     */
    public final void loadCurrentChannel() {
        long id = getCurrentChannelCode();
        if (id >= 0L) {
            String networkUrl = NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getServerUrl();
            if (!StringUtils.isEmpty(networkUrl)) {
                ThreadManager.post(ThreadManager.THREAD_WORK, new ChannelLoadTask(this, id));
            }
        }
    }

    public final long getCurrentChannelId() {
        return getChannelIdAt(getCurrentTab());
    }

    /**
     * The delay always comes out as 200 ms, and the task runs on the UI thread.
     */
    public final void scheduleDelayedRefresh() {
        long delayMillis = -1L;
        if (delayMillis < 0) {
            delayMillis = 200L;
        }
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DelayedRefreshTask(this), delayMillis);
    }

    /**
     * -1 when no adapter exists; otherwise the adapter's own index lookup decides.
     */
    public final int getChannelIndex(long channelId) {
        return channelController == null ? -1 : channelController.indexOfChannelId(channelId);
    }

    public final View getTabView(int tabIndex) {
        return channelView == null ? null : channelView.getContentTabAt(tabIndex);
    }

    /**
     * Sets white backgrounds, re-themes the tab bar and each content tab up to the tab strip's
     * child count, and recolours the top mask; views not yet built are skipped.
     */
    @Override
    protected final void onThemeChange() {
        super.onThemeChange();
        setBackgroundColor(ResTools.getColor("default_white"));
        if (channelView != null) {
            channelView.setBackgroundColorName("default_white");
        }
        if (tabBar != null) {
            tabBar.onThemeChanged();
            for (int i = 0; i < tabBar.tabStrip.getChildCount(); i++) {
                View content = getTabView(i);
                if (content instanceof InfoFlowChannelContentTab) {
                    ((InfoFlowChannelContentTab) content).onThemeChanged();
                }
            }
        }
        if (topMaskView != null) {
            topMaskView.setMaskColorValue(ResTools.getColor("default_gray10"));
        }
    }

    /**
     * Applies a changed channel list to the tab bar without rebuilding the pager. It needs both
     * lists and a strip selected index below the old list's size; otherwise nothing changes,
     * including selectedIndex. Example: a new list with no selected item and the current channel
     * at index 3 selects 3, and if neither is found the index falls back to 0.
     */
    public final void updateChannelItems(List oldList, List newList) {
        if (ChannelUtils.isItemListChanged(oldList, newList)) {
            if (tabBar == null) {
                return;
            }
            int childCount = tabBar.tabStrip.getSelectedIndex();
            if (newList != null && oldList != null && childCount < oldList.size()) {
                selectedIndex = -1;
                for (int i = 0; i < newList.size(); i++) {
                    if (((ChannelItem) newList.get(i)).selected) {
                        selectedIndex = i;
                        break;
                    }
                }
                if (selectedIndex == -1) {
                    long currentChannelId = getCurrentChannelId();
                    for (int i = 0; i < newList.size(); i++) {
                        if (((ChannelItem) newList.get(i)).id == currentChannelId) {
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                channelItems = newList;
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                tabBar.updateChannels(channelItems, selectedIndex);
            }
        }
    }

    /**
     * The tab bar is re-themed first. Then, with a true flag, each content tab gets the highlight
     * background; otherwise its content is resumed.
     */
    private void applyTabTheme(boolean night) {
        if (tabBar != null) {
            tabBar.onThemeChanged();
            for (int i = 0; i < tabBar.tabStrip.getChildCount(); i++) {
                View content = getTabView(i);
                if (content instanceof InfoFlowChannelContentTab) {
                    InfoFlowChannelContentTab tab = (InfoFlowChannelContentTab) content;
                    if (night) {
                        tab.setHighlightBackground();
                    } else {
                        tab.resumeContent();
                    }
                }
            }
        }
    }

	/**
	 * Blends the panel background and top mask colours toward infoflow_item_video_bg_color by
	 * themeFactor on every call. Only themeChange 1 or 2 switch modes: 1 sets
	 * VideoThemeState.sEnabled and gives the current tab, the channel view and all tabs the video
	 * background, while 2 restores white and resumes them. Either value then sends action 506 to
	 * uiObserver.
	 */
	@Override
	public final void updateThemeStyle(float themeFactor, float processFactor, int themeChange) {
		int backgroundColor;
		int gap = ResTools.getColor("infoflow_item_video_bg_color");
		backgroundColor = ResTools.getColor("default_white");
		backgroundColor = ResTools.getTemporalColor(backgroundColor, gap, themeFactor);
		setBackgroundColor(backgroundColor);
		if (topMaskView != null) {
			gap = ResTools.getColor("infoflow_item_video_bg_color");
			backgroundColor = ResTools.getColor("default_gray10");
			backgroundColor = ResTools.getTemporalColor(backgroundColor, gap,
					themeFactor);
			topMaskView.setMaskColorValue(backgroundColor);
		}
		if (themeChange == 2 || themeChange == 1) {
			boolean current;
			if (themeChange == 1) {
				current = true;
			} else {
				current = false;
			}
			if (current) {
				VideoThemeState.sEnabled = true;
				if (getCurrentTabView() instanceof InfoFlowChannelContentTab) {
					((InfoFlowChannelContentTab) getCurrentTabView()).setHighlightBackground();
				}
				if (channelView != null) {
					channelView.setBackgroundColorName("infoflow_item_video_bg_color");
				}
				applyTabTheme(true);
			} else {
				VideoThemeState.sEnabled = false;
				if (getCurrentTabView() instanceof InfoFlowChannelContentTab) {
					((InfoFlowChannelContentTab) getCurrentTabView()).resumeContent();
				}
				if (channelView != null) {
					channelView.setBackgroundColorName("default_white");
				}
				applyTabTheme(false);
			}
			if (uiObserver != null) {
				uiObserver.handleAction(506, null, null);
			}
		}
		// The paint colour is blended in the same way and the view is invalidated, but only when
		// system transitions are enabled and a paint exists.
		if (SystemUtils.isTransitionEnabled() && paint != null) {
			backgroundColor = ResTools.getColor("default_white");
			gap = -16777216;
			gap = ResTools.getTemporalColor(backgroundColor, gap, themeFactor);
			paint.setColor(gap);
			invalidate();
		}
	}
}
