/*
 * Turns tab pager callbacks into actions on the channel view. Drags and slides post events
 * carrying the view width to the view's observer. A finished tab change dispatches tab events,
 * updates refresh tips and reports the channel entry. Drag start sets scrollFromUser and
 * onTabChanged clears it. A frame-rate measurement tagged "f33" starts on a sliding callback and
 * stops when the tab change ends, and fpsCalculating keeps it from starting twice in one slide.
 */
package com.uc.infoflow.channel.widget.channel;

import android.view.View;

import com.uc.base.util.smooth.FpsCal;
import com.uc.framework.ui.widget.TabPagerListener;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

final class ChannelTabPagerListener implements TabPagerListener {
    final InfoFlowChannelView channelView;
    private boolean fpsCalculating;

    ChannelTabPagerListener(InfoFlowChannelView view) {
        channelView = view;
    }

    @Override
    public final boolean onTabSlideOut() {
        return false;
    }

    @Override
    public final void onBeginDragged() {
        // Width is 0 before the view is measured; in that case no event is sent and no tabs are
        // prepared.
        int infoFlowChannelWidth = channelView.getMeasuredWidth();
        if (infoFlowChannelWidth != 0) {
            Params params = Params.obtain();
            params.put(ParamKeys.VIEW_WIDTH, infoFlowChannelWidth);
            channelView.observer.handleAction(212, params, null);
            params.recycle();
            int curTabIndex = channelView.tabPager.getCurrentTab();
            // Asks for the current tab and both neighbours, e.g. 2, 3 and 4 for tab 3; at tab 0
            // the left value passed is -1.
            channelView.prepareTabs(curTabIndex - 1, curTabIndex, curTabIndex + 1);
            channelView.scrollFromUser = true;
        }
    }

    @Override
    public final void onTabChangeStart(int pageIndex, int direction) {
        channelView.dispatchTabEvent(214, pageIndex, direction);
    }

    @Override
    public final void onTabChanged(int pageIndex, int direction) {
        channelView.dispatchTabEvent(213, pageIndex, direction);
        channelView.scrollFromUser = false;
        // The listener and the per-tab loop run only when pageIndex differs from direction.
        if (channelView.tabChangeListener != null && pageIndex != direction) {
            channelView.tabChangeListener.onTabChanged(pageIndex, direction);
        }
        if (!(channelView.tabPager == null || pageIndex == direction)) {
            for (int i = 0; i < channelView.tabPager.getChildCount(); i++) {
                View childView = channelView.tabPager.getChildAt(i);
                if (childView instanceof InfoFlowChannelContentTab) {
                    InfoFlowChannelContentTab contentTab = (InfoFlowChannelContentTab) childView;
                    // Only the tab whose own index matches pageIndex reports the channel entry,
                    // sends action 45 with its list view and may show refresh tips, which appear
                    // only for channel id 100; every other content tab with a list hides its tips.
                    if (pageIndex == contentTab.getTabIndex()) {
                        if (contentTab.listView != null) {
                            InfoFlowStatReporter.getInstance().reportChannelEnter(contentTab.getEndId());
                            Params params = Params.obtain();
                            params.put(ParamKeys.LIST_VIEW, contentTab.listView);
                            contentTab.observer.handleAction(45, params, null);
                            params.recycle();
                            contentTab.showRefreshTips(contentTab.adapter != null && contentTab.adapter.getChannelId() == 100L);
                        }
                    } else if (contentTab.listView != null) {
                        contentTab.showRefreshTips(false);
                    }
                }
            }
        }
        // Event 4 and onTabSwitchEnd run after the per-tab updates, even when the loop was
        // skipped.
        channelView.dispatchTabEvent(4, pageIndex, direction);
        channelView.onTabSwitchEnd();
        FpsCal.stopCalFPS("f33");
        // Resetting the flag lets the next slide start a fresh measurement.
        fpsCalculating = false;
    }

    @Override
    public final void onTabSliding(int fromPage, int horizonOffset) {
        int infoFlowChannelWidth = channelView.getMeasuredWidth();
        // A negative page or an unmeasured width skips the whole callback, including the title
        // slide and frame counting.
        if (fromPage >= 0 && infoFlowChannelWidth != 0) {
            Params params = Params.obtain();
            params.put(ParamKeys.VIEW_WIDTH, infoFlowChannelWidth);
            params.put(ParamKeys.SLIDE_POSITION, fromPage);
            channelView.observer.handleAction(215, params, null);
            params.recycle();
            // The title follows the pages unless slides are locked, there is no title container,
            // or that container has followSlide turned off.
            if (!(channelView.slideLocked || channelView.titleContainer == null || !channelView.titleContainer.followSlide)) {
                channelView.slideTitle(fromPage, infoFlowChannelWidth);
            }
            if (!fpsCalculating) {
                fpsCalculating = true;
                FpsCal.startCalFPS(channelView.tabPager, "f33");
            }
        }
    }
}
