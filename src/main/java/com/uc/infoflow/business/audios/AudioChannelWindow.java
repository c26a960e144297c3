/*
 * Hosts the audio section's channel tabs: a channel bar, a pager of content tabs and a channel
 * controller that maps tab indexes to channel ids, all held in package-private fields. Tab events
 * from the bar and the pager arrive in handleAction, which keeps bar and pager in step, updates
 * stats and tips, and passes ids it has no case for to the observer given at construction.
 * Articles are requested either as action 17 to the observer or as a task posted to the work
 * thread. checkChannelUpdate triggers a timed refresh. Most members return -1 or null, or do
 * nothing, while channelView or channelController is null.
 */
package com.uc.infoflow.business.audios;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.uc.application.infoflow.model.articlemodel.InfoFlowChannelArticleModel;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.WindowContentView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.controller.ChannelPagerAdapter;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar;
import com.uc.infoflow.channel.widget.base.EdgeMaskView;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;

public final class AudioChannelWindow extends WindowContentView implements AbsListView.OnScrollListener, IUiObserver {
    /**
     * The tab bar; cases 4 and 212 to 215 check it for null, and so do the theme and edit-close
     * paths.
     */
    InfoFlowChannelBar channelAdapter;
    EdgeMaskView edgeMaskView;
    InfoFlowChannelView channelView;
    ChannelPagerAdapter channelController;
    /**
     * Channel items, cast to ChannelItem for tab names in case 213 and passed whole to the bar in
     * onChannelEditClosed.
     */
    List channelList;
    /**
     * Footer tips view, made on the first case-4 switch whose current tab is an
     * InfoFlowChannelContentTab, then reused and recoloured on theme change.
     */
    AudioFeedbackTipsView tipsView;
    private IUiObserver uiObserver;
    /**
     * Set by a bar tap (case 200) and cleared after the next switch report in case 213, so that
     * report tells whether a tap caused the switch.
     */
    private boolean userSwitched;
    /**
     * Stays 0 until the first timed refresh in checkChannelUpdate, which sets it from
     * currentTimeMillis once and never again.
     */
    long lastUpdateTime;

    /**
     * Removes view from its parent ViewGroup, then has listView recompute its footer; when view is
     * null or not inside a ViewGroup, nothing happens and listView is not touched.
     */
    static void detachFromParent(View view, InfoFlowListView listView) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            listView.updateFooter();
        }
    }

    // Loads the current tab and asks for the articles of the tabs next to it, not at once.
    static void refreshAdjacentTabs(AudioChannelWindow window) {
        // Example: with tab 2 of 5 channels, tabs 1 to 3 are visited. With no channelView,
        // currentTab is -1 and the range is 0..0, so only tab 0 is asked for.
        int currentTab = window.getCurrentTab();
        int first = Math.max(0, currentTab - 1);
        int last = Math.min(currentTab + 1, window.channelView == null ? 0 : window.channelView.getChannelCount() - 1);
        for (int tab = first; tab <= last; tab++) {
            if (tab == currentTab) {
                // The current tab goes through loadChannelArticles, which needs a valid channel id
                // and a base URL.
                window.loadChannelArticles();
            } else {
                // Each neighbour is requested straight from the observer as action 17 with
                // USE_CACHE false, keyed by getItemKeyAt(tab), or by -1 without a controller.
                Params params = Params.obtain();
                params.put(ParamKeys.CHANNEL_ID, Long.valueOf(window.channelController == null ? -1 : window.channelController.getItemKeyAt(tab)));
                params.put(ParamKeys.SOURCE_TYPE, 1002);
                params.put(ParamKeys.USE_CACHE, Boolean.valueOf(false));
                window.uiObserver.handleAction(17, params, null);
                params.recycle();
            }
        }
    }

    // Refreshes the current channel once the configured interval (in minutes) has passed since the given time (in seconds).
    static void checkChannelUpdate(AudioChannelWindow window, long lastUpdateSeconds) {
        window.getCurrentTab();
        long now = System.currentTimeMillis() / 1000L;
        // The parameter is in minutes and is turned into seconds: 30 gives 1800, so a
        // lastUpdateSeconds more than 1800 seconds old triggers a refresh. A value of 0 or less
        // turns timed refresh off and always takes the else branch.
        long interval = ParamUtil.getIntParam("info_flow_audio_update_time") * 60;
        if (interval > 0L && now - lastUpdateSeconds > interval) {
            if (window.channelView != null) {
                window.channelView.scrollToTop();
            }
            // A no-cache request (action 17) goes out first. Then comes action 23, which
            // handleAction has no case for and so passes to the observer with AUTO_REFRESH and
            // IS_REFRESH set.
            window.notifyRefreshState(false);
            Params params = Params.obtain();
            params.put(ParamKeys.AUTO_REFRESH, true);
            params.put(ParamKeys.IS_REFRESH, true);
            params.put(ParamKeys.REFRESH_METHOD, 0);
            params.put(ParamKeys.CHANNEL_ID, window.getCurrentChannelId());
            params.put(ParamKeys.SOURCE_TYPE, 1002);
            window.handleAction(23, params, null);
            params.recycle();
            if (window.lastUpdateTime == 0L) {
                window.lastUpdateTime = System.currentTimeMillis();
            }
        } else {
            // The interval has not passed, so the current channel is requested with USE_CACHE
            // true.
            window.notifyRefreshState(true);
        }
    }

    /**
     * Only the observer is set here; the views and the controller are not set by the constructor,
     * which is why the members below check them for null.
     */
    public AudioChannelWindow(Context context, IUiObserver observer) {
        super(context, null);
        this.uiObserver = observer;
    }

    public final View getCurrentTabView() {
        return this.channelView == null ? null : this.channelView.tabPager.getCurrentTabView();
    }

    @Override
    public final void onWindowChanged(int state, AbstractWindow sourceWindow, AbstractWindow targetWindow) {
        super.onWindowChanged(state, sourceWindow, targetWindow);
        // After the base class has handled the change, the window state and both windows go to the
        // observer as action 543.
        Params params = Params.obtain();
        params.put(ParamKeys.WINDOW_STATE, Integer.valueOf(state));
        params.put(ParamKeys.SOURCE_WINDOW, sourceWindow);
        params.put(ParamKeys.TARGET_WINDOW, targetWindow);
        this.uiObserver.handleAction(543, params, null);
        params.recycle();
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params params2) {
        // Ids with a case return true and reach the observer only if their case calls it, as case
        // 4 does. Ids without a case fall to default and are forwarded with both params, and the
        // observer's answer is returned. Cases 43, 44, 45 and 460 are therefore swallowed, and so
        // is case 4 when params is null.
        boolean handle = true;
        switch (actionId) {
            case 4:
                if (params != null) {
                    // Case 4 requires params to hold Integer targetTab and previousTab; a
                    // missing value throws on unboxing.
                    int currentTab = (Integer) params.get(ParamKeys.targetTab);
                    ((Integer) params.get(ParamKeys.previousTab)).intValue();
                    if (this.channelView != null) {
                        // The pager view drops any pending switch and stops refreshing before the
                        // bar follows the new tab.
                        this.channelView.pendingSwitch = false;
                        this.channelView.stopRefreshing();
                    }
                    if (this.channelAdapter != null) {
                        this.channelAdapter.setCurrentTab(currentTab);
                    }
                    // The rest of the switch handling runs later, as a task posted to the UI
                    // thread.
                    ThreadManager.post(ThreadManager.THREAD_UI, new TabSwitchTask(this));
                    long channelId = getChannelId(currentTab);
                    // The model's cacheLimit takes the new channel's id from getItemIdAt, or -1
                    // without a controller.
                    InfoFlowChannelArticleModel.getInstance().cacheLimit = channelId;
                    if (getCurrentTabView() instanceof InfoFlowChannelContentTab) {
                        if (this.tipsView == null) {
                            this.tipsView = new AudioFeedbackTipsView(getContext(), this);
                        }
                        // The footer is attached in a posted runnable once the tips view exists.
                        post(new FooterAttachRunnable(this));
                    }
                    InfoFlowStatReporter.getInstance().setChannelId(channelId);
                    // The same params then go on to the observer under action 4, with CHANNEL_ID
                    // added.
                    params.put(ParamKeys.CHANNEL_ID, Long.valueOf(getChannelId(currentTab)));
                    this.uiObserver.handleAction(actionId, params, null);
                    break;
                }
                break;
            case 43:
                break;
            case 44:
                break;
            case 45:
                break;
            case 200:
                if (params != null) {
                    // A tab tapped in the bar (its position, and whether it changed): the pages
                    // switch to it, as the home channels' bar does. Case 200 dereferences
                    // channelView without a check. Setting userSwitched makes the next reported
                    // switch in case 213 use type 0.
                    int position = (Integer) params.get(ParamKeys.POSITION);
                    boolean positionChanged = (Boolean) params.get(ParamKeys.POSITION_CHANGED);
                    // The tapped channel's tips are updated before the pager moves.
                    InfoFlowChannelTipsModel.updateTips("a", Long.valueOf(getChannelId(position)));
                    this.channelView.selectTabFromBar(position, positionChanged);
                    this.userSwitched = true;
                    break;
                }
                break;
            case 212:
                // The pager puts its width (VIEW_WIDTH), no tab, as a drag begins: the bar marks
                // the current tab. As the pages slide (215) it puts their scroll (SLIDE_POSITION)
                // too.
                if (this.channelAdapter != null) {
                    this.channelAdapter.setTabIndex(getCurrentTab());
                    break;
                }
                break;
            case 213:
                // Both indexes stay 0 when there is no bar, so a report for tab 0 still follows.
                int fromIndex = 0;
                int tabIndex = 0;
                if (this.channelAdapter != null) {
                    tabIndex = ((Integer) params.get(ParamKeys.targetTab)).intValue();
                    fromIndex = ((Integer) params.get(ParamKeys.previousTab)).intValue();
                    this.channelAdapter.notifyTabMoved(fromIndex, tabIndex);
                }
                // The name is empty when there is no list or the index is past its end, for
                // example tab 5 of a 5-item list.
                String tabName = (this.channelList == null || tabIndex >= this.channelList.size()) ? "" : ((ChannelItem) this.channelList.get(tabIndex)).name;
                // A negative previous tab skips the report and keeps userSwitched for the next
                // switch. Otherwise type 1 is reported, or type 0 after a bar tap.
                if (fromIndex >= 0) {
                    if (!this.userSwitched) {
                        AudioStats.getInstance();
                        AudioStats.reportSubChannel(1, tabName);
                    } else {
                        AudioStats.getInstance();
                        AudioStats.reportSubChannel(0, tabName);
                    }
                    this.userSwitched = false;
                }
                break;
            case 214:
                if (this.channelAdapter != null) {
                    ((Integer) params.get(ParamKeys.targetTab)).intValue();
                    ((Integer) params.get(ParamKeys.previousTab)).intValue();
                    // Case 214 only resets the strip's scroll state, but both tab values are
                    // unboxed first, so both must be present.
                    this.channelAdapter.tabStrip.resetScrollState();
                    break;
                }
                break;
            case 215:
                if (this.channelAdapter != null) {
                    // Both values must be Integers in params, or unboxing throws.
                    this.channelAdapter.notifyTabScrolled(((Integer) params.get(ParamKeys.VIEW_WIDTH)).intValue(), ((Integer) params.get(ParamKeys.SLIDE_POSITION)).intValue());
                }
                break;
            case 460:
                break;
            default:
                handle = false;
                break;
        }
        return !handle ? this.uiObserver.handleAction(actionId, params, params2) : handle;
    }

    private long getChannelId(int index) {
        // Uses getItemIdAt, while the current-channel paths use getItemKeyAt; returns -1 without a
        // controller.
        return this.channelController == null ? -1 : this.channelController.getItemIdAt(index);
    }

    public final int getCurrentTab() {
        // Returns -1 when there is no channelView; getCurrentChannelId then passes that -1 on to
        // the controller.
        return this.channelView == null ? -1 : this.channelView.tabPager.getCurrentTab();
    }

    /**
     * Sends action 17 for the current channel with USE_CACHE set to the argument: true when no
     * timed refresh is due, false just before one.
     */
    final void notifyRefreshState(boolean isRefreshing) {
        Params params = Params.obtain();
        params.put(ParamKeys.CHANNEL_ID, Long.valueOf(getCurrentChannelId()));
        params.put(ParamKeys.SOURCE_TYPE, 1002);
        params.put(ParamKeys.USE_CACHE, Boolean.valueOf(isRefreshing));
        this.uiObserver.handleAction(17, params, null);
        params.recycle();
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public final void loadChannelArticles() {
        long currentChannelId = getCurrentChannelId();
        // Nothing loads when the id is negative (for example -1 with no controller) or when no
        // base URL is configured; otherwise the load runs on the work thread.
        if (currentChannelId >= 0 && !StringUtils.isEmpty(NetworkConfig.NetworkConfigHolder.getInstance().getParameters().getBaseUrl())) {
            ThreadManager.post(ThreadManager.THREAD_WORK, new ChannelArticleLoadTask(this, currentChannelId));
        }
    }

    final long getCurrentChannelId() {
        return this.channelController == null ? -1 : this.channelController.getItemKeyAt(getCurrentTab());
    }

    /**
     * Returns -1 without a controller; otherwise whatever indexOfChannelId gives for the id.
     */
    public final int getChannelIndex(long channelId) {
        return this.channelController == null ? -1 : this.channelController.indexOfChannelId(channelId);
    }

    public final View getTabView(int index) {
        return this.channelView == null ? null : this.channelView.getContentTabAt(index);
    }

    public final void selectTab(int index, boolean fromUser, boolean animated, boolean notifyListener, int source) {
        // A negative index is ignored. The bar moves with the given notify flag, and the pager
        // always switches with the fixed arguments true, false and -1.
        if (index >= 0) {
            if (this.channelAdapter != null) {
                this.channelAdapter.setTabAnimated(index, notifyListener);
            }
            if (this.channelView != null) {
                this.channelView.switchTab(index, true, false, -1);
            }
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        if (this.channelAdapter != null) {
            this.channelAdapter.onThemeChanged();
            // The loop runs up to the bar's tab count and fetches each content tab from the pager,
            // recolouring only the InfoFlowChannelContentTab ones.
            for (int i = 0; i < this.channelAdapter.tabStrip.getChildCount(); i++) {
                View tabView = getTabView(i);
                if (tabView instanceof InfoFlowChannelContentTab) {
                    ((InfoFlowChannelContentTab) tabView).onThemeChanged();
                }
            }
        }
        if (this.edgeMaskView != null) {
            this.edgeMaskView.setMaskColorValue(ResTools.getColor("default_gray10"));
        }
        if (this.tipsView != null) {
            this.tipsView.onThemeChanged();
        }
    }

    public final void notifyTabDataChanged() {
        if (this.channelView != null) {
            int channelCount = this.channelView.getChannelCount();
            // Every content tab in the pager refreshes its list, not only the visible one.
            for (int i = 0; i < channelCount; i++) {
                View tabView = this.channelView.getContentTabAt(i);
                if (tabView instanceof InfoFlowChannelContentTab) {
                    ((InfoFlowChannelContentTab) tabView).notifyDataSetChanged();
                }
            }
        }
    }

    public final void onChannelItemUpdate(Params params) {
        if (params != null) {
            ChannelItem channelItem = (ChannelItem) params.get(ParamKeys.CHANNEL_ITEM, null);
            this.channelController.updateChannelItem(channelItem);
            // Missing ids read as -1, so an update carrying neither id counts as unchanged, while
            // ids 5 and 7 count as a channel change.
            long channelId = ((Long) params.get(ParamKeys.CHANNEL_ID, Long.valueOf(-1L))).longValue();
            long previousChannelId = ((Long) params.get(ParamKeys.PREVIOUS_CHANNEL_ID, Long.valueOf(-1L))).longValue();
            if (channelItem != null) {
                int channelIndex = getChannelIndex(channelItem.id);
                boolean changed = channelId != previousChannelId;
                // The tab is redrawn at the index getChannelIndex gives for the item, and articles
                // reload only when the channel id changed.
                this.channelView.updateTab(channelIndex, changed);
                if (changed) {
                    loadChannelArticles();
                }
            }
        }
    }

    /**
     * After the channels were edited the tab bar shows the channel list again (names and order),
     * keeping the tab shown.
     */
    public final void onChannelEditClosed() {
        if (this.channelAdapter != null && this.channelList != null) {
            // A -1 from getCurrentTab, which happens when there is no view, is raised to 0.
            this.channelAdapter.updateChannels(this.channelList, Math.max(0, getCurrentTab()));
        }
    }

    @Override
    public final void onOrientationChange(int orientation) {
        super.onOrientationChange(orientation);
        if (this.channelView != null) {
            // After the base class handles the rotation, the pager view is asked for a new layout
            // pass.
            this.channelView.requestLayout();
        }
    }
}
