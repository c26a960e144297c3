/*
 * Hosts a RecycleViewPager filled from the channel adapter and passes host requests on to the
 * content tabs it holds. Every switch goes through switchToTab, which sets pendingSwitch;
 * onTabSwitchEnd clears it and brings every attached page into the current state. The pager's
 * listener is built around this view, and the package-level dispatchTabEvent, slideTitle and
 * onTabSwitchEnd turn page moves into observer actions and title-bar movement. All per-page work
 * first checks that a page is an InfoFlowChannelContentTab, so pages of any other kind are
 * skipped.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.RecycleViewPager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.controller.ChannelPagerAdapter;

import java.util.List;

/**
 * The channels of a feed as pages side by side: one InfoFlowChannelContentTab per channel, made
 * by the channel adapter as the pager comes near it. Page moves are told to the observer as
 * actions 212 to 215 and 4 (with targetTab and previousTab).
 */
public class InfoFlowChannelView extends FrameLayout {
    /**
     * May be null, in which case dispatchTabEvent sends nothing.
     */
    public final IUiObserver observer;
    public final ChannelPagerAdapter channelController;
    public final RecycleViewPager tabPager;
    /** The bar whose tabs follow the pages while they slide, if the host gave one. */
    public InfoFlowChannelBar titleContainer;
    /** The current page move was started by the user's finger. */
    public boolean scrollFromUser;
    /** While set, sliding pages do not move the title bar. */
    public boolean slideLocked;
    public boolean isAnimating;
    /**
     * Set true by switchToTab and cleared by onTabSwitchEnd; no other code in this class writes
     * it.
     */
    public boolean pendingSwitch;
    /**
     * Told when the pages settle on another tab; a host with its own tab bar keeps it in step.
     */
    public TabChangeListener tabChangeListener;

    public interface TabChangeListener {
        void onTabChanged(int newIndex, int oldIndex);
    }

    /**
     * A page that can tell whether its list is scrolled to the top.
     */
    public interface TopScrollListener {
        boolean isScrollToTop();
    }
    /**
     * Handed to content pages only in prepareTabs; while null, pages are left alone there.
     */
    private AbsListView.OnScrollListener channelScrollListener;
    /**
     * Kept so that onEnterForeground can resolve the colour again from its name.
     */
    private String backgroundColorName;

    public InfoFlowChannelView(Context context, ChannelPagerAdapter channelController, IUiObserver observer) {
        super(context);
        this.observer = observer;
        this.channelController = channelController;
        this.tabPager = new RecycleViewPager(context);
        this.tabPager.setTabPagerListener(new ChannelTabPagerListener(this));
        addView(this.tabPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final int getChannelCount() {
        // Zero when there is no adapter, which makes every index out of range for switchToTab.
        return this.channelController == null ? 0 : this.channelController.getCount();
    }

    /**
     * Builds the pages anew from the adapter and shows the channel at index.
     */
    public final void reset(int index) {
        // Setting the adapter again rebuilds the pages. Index 0, or an index out of range, skips
        // setCurrentTab and leaves whichever tab the pager shows after the reset.
        this.tabPager.setAdapter(this.channelController);
        if (index > 0 && index < getChannelCount()) {
            this.tabPager.setCurrentTab(index);
        }
    }

    public final void setBackgroundColorName(String colorName) {
        this.backgroundColorName = colorName;
        setBackgroundColor(ResTools.getColor(colorName));
    }

    /**
     * The list scroll listener the host wants on every channel's list.
     */
    public final void setChannelScrollListener(AbsListView.OnScrollListener listener) {
        this.channelScrollListener = listener;
    }

    public final View getContentTabAt(int index) {
        return this.tabPager.getTabViewAt(index);
    }

    private InfoFlowChannelContentTab getCurrentContentTab() {
        View view = this.tabPager.getCurrentTabView();
        // Null when the current page is missing or of another kind, so every caller checks it.
        return view instanceof InfoFlowChannelContentTab ? (InfoFlowChannelContentTab) view : null;
    }

    /**
     * Shows the channel at index, sliding there when smooth; refresh has its list reloaded with
     * source as the reason.
     */
    public final void switchToTab(int index, boolean smooth, boolean refresh, int source, boolean animate) {
        if (index < 0 || index >= getChannelCount()) {
            return;
        }
        // Marks a switch in progress until onTabSwitchEnd clears it.
        this.pendingSwitch = true;
        // Either flag makes the move animated; with both false the pager jumps straight to the
        // tab.
        this.tabPager.snapToTab(index, smooth || animate);
        if (refresh) {
            // The refresh goes to whatever page the pager reports as current right after the snap;
            // a page of another kind gets no refresh.
            InfoFlowChannelContentTab tab = getCurrentContentTab();
            if (tab != null) {
                tab.dispatchScroll(true, source);
            }
        }
    }

    /**
     * Shows or hides the new-content tip of the channel page at index.
     */
    public final void setTipsVisible(int index, boolean show) {
        View page = getContentTabAt(index);
        if (page instanceof InfoFlowChannelContentTab) {
            ((InfoFlowChannelContentTab) page).showRefreshTips(show);
        }
    }

    public final void switchTab(int index, boolean smooth, boolean refresh, int source) {
        switchToTab(index, smooth, refresh, source, false);
    }

    /**
     * A tap on the channel bar: the pages follow without a slide when the channel is far away.
     */
    public final void selectTabFromBar(int index, boolean smooth) {
        // Example: from tab 3, tapping 4 keeps a smooth slide (distance 1), while tapping 6 jumps
        // (distance 3). No refresh is asked and the source is -1.
        switchToTab(index, smooth && Math.abs(index - this.tabPager.getCurrentTab()) <= 1, false, -1, false);
    }

    /**
     * A tap on the video panel's bar: the pages slide to a channel other than the shown one.
     */
    public final void selectChannel(int index, boolean positionChanged) {
        // positionChanged alone decides whether to slide; switchToTab drops indexes out of range.
        switchToTab(index, positionChanged, false, -1, false);
    }

    /**
     * The channel at index was changed: a changed channel id has its page load the new channel,
     * otherwise the page just shows its data again.
     */
    public final void updateTab(int index, boolean changed) {
        View page = getContentTabAt(index);
        if (!(page instanceof InfoFlowChannelContentTab)) {
            return;
        }
        InfoFlowChannelContentTab tab = (InfoFlowChannelContentTab) page;
        if (changed) {
            // The new id is the adapter's key at the same index, so the adapter must already hold
            // the changed channel.
            tab.setChannelId(this.channelController.getItemKeyAt(index));
        } else {
            tab.notifyDataSetChanged();
        }
    }

    /**
     * Makes sure the pages at the given indexes exist before the user drags to them.
     */
    public final void prepareTabs(int previous, int current, int next) {
        // Indexes are used as given. A page the pager does not hold, or one that is not a content
        // tab, is skipped, and without a listener nothing is set.
        int[] indexes = {previous, current, next};
        for (int index : indexes) {
            View page = this.tabPager.getTabViewAt(index);
            if (page instanceof InfoFlowChannelContentTab && this.channelScrollListener != null) {
                ((InfoFlowChannelContentTab) page).externalScrollListener = this.channelScrollListener;
            }
        }
    }

    /**
     * Sends a page move to the observer as action with targetTab and previousTab.
     */
    final void dispatchTabEvent(int action, int targetTab, int previousTab) {
        if (this.observer == null) {
            return;
        }
        // The params are recycled as soon as handleAction returns, so the observer can read them
        // only during that call.
        Params params = Params.obtain();
        params.put(ParamKeys.targetTab, targetTab);
        params.put(ParamKeys.previousTab, previousTab);
        this.observer.handleAction(action, params, null);
        params.recycle();
    }

    /**
     * Moves the title bar along with the pages: scrollX over the page width gives the page and
     * the offset into it.
     */
    final void slideTitle(int scrollX, int pageWidth) {
        // A pageWidth of 0 is skipped because it would divide by zero. Example: scrollX 2500 with
        // pageWidth 1080 gives page 2 and offset 340.
        if (this.titleContainer != null && pageWidth > 0) {
            this.titleContainer.notifyTabScrolled(scrollX / pageWidth, scrollX % pageWidth);
        }
    }

    /**
     * After a page move: the pending switch is done and the pages show the current state.
     */
    final void onTabSwitchEnd() {
        this.pendingSwitch = false;
        updateContentState();
    }

    /**
     * The current page shows its normal look; the other pages stop their refresh tips.
     */
    public final void updateContentState() {
        InfoFlowChannelContentTab current = getCurrentContentTab();
        // Only pages the pager has attached are visited, and the current page is matched by
        // identity.
        List<View> pages = this.tabPager.getAttachedViews();
        for (View page : pages) {
            if (page instanceof InfoFlowChannelContentTab) {
                InfoFlowChannelContentTab tab = (InfoFlowChannelContentTab) page;
                if (tab == current) {
                    tab.resumeContent();
                } else if (tab.listView != null) {
                    tab.showRefreshTips(false);
                }
            }
        }
    }

    /**
     * Slides the pages by offset pixels, as the channel switch animation runs.
     */
    public final void setSlideOffset(float offset) {
        // Moves the pager as a whole by translation; the current tab and the scroll position stay
        // as they are.
        this.tabPager.setTranslationX(offset);
    }

    public final void stopRefreshing() {
        // completeRefresh(false) reaches every attached page, current or not.
        for (View page : this.tabPager.getAttachedViews()) {
            if (page instanceof InfoFlowChannelContentTab) {
                ((InfoFlowChannelContentTab) page).completeRefresh(false);
            }
        }
    }

    public final void hideRefreshTips() {
        for (View page : this.tabPager.getAttachedViews()) {
            if (page instanceof InfoFlowChannelContentTab && ((InfoFlowChannelContentTab) page).listView != null) {
                ((InfoFlowChannelContentTab) page).showRefreshTips(false);
            }
        }
    }

    public final void scrollToTop() {
        InfoFlowChannelContentTab tab = getCurrentContentTab();
        if (tab != null) {
            tab.scrollToTop();
        }
    }

    /**
     * Back from the background: the current page takes its look again.
     */
    public final void onEnterForeground() {
        // Resolving the stored name again makes the colour follow whatever ResTools now returns
        // for it, so a theme change made while in the background shows up.
        if (this.backgroundColorName != null) {
            setBackgroundColor(ResTools.getColor(this.backgroundColorName));
        }
        InfoFlowChannelContentTab tab = getCurrentContentTab();
        if (tab != null) {
            tab.resumeContent();
        }
    }
}
