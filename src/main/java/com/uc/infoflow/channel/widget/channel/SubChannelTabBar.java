/*
 * setChannelInfo turns a ChannelItem's sub-items into a row of ChannelTabItem children, one per
 * sub-item in the same order, and selects the one that matches the channel id. Both taps and the
 * initial selection go through dispatchTabAction, which marks the chosen tab, writes its id back
 * into the shared ChannelItem and reports it to the observer, with a different action for each
 * path. onMeasure widens the tabs based on the first five, and the edge hint and the touch claim
 * only apply when there are more than five tabs. Theme changes recolour the tabs and the bar's own
 * line.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.ResourceUtil;
import com.uc.framework.ui.widget.CustomPaint;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.skinmgmt.ISkinCallback;
import com.uc.infoflow.channel.widget.channel.tabbar.TabItemView;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel tab bar that shows the sub-channels of one channel as text tabs, reusing tab views
 * across updates and widening the tabs to fill the bar.
 */
public final class SubChannelTabBar extends ScrollableTabBar implements View.OnClickListener, TabPager.ScrollableChildView, ISkinCallback {

    /**
     * Text tab that can draw a short vertical divider along its right edge.
     */
    public static final class ChannelTabItem extends TabItemView {

        /**
         * Set by setChannelInfo for each tab and read in dispatchDraw.
         */
        boolean showDivider;
        /**
         * Recoloured by applyTabTheme, so each tab's divider follows the theme.
         */
        CustomPaint dividerPaint = new CustomPaint();
        private int dividerHeight;

        public ChannelTabItem(Context context) {
            super(context);
            dividerPaint.setAntiAlias(true);
            dividerPaint.setStyle(Paint.Style.FILL);
            dividerPaint.setStrokeWidth(2);
            dividerPaint.setColor(ResTools.getColor("default_gray10"));
            dividerHeight = ResTools.dpToPxI(12);
        }

        @Override
        protected final void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // vertically centered divider at the right edge of the tab
            if (showDivider) {
                // Centers the divider vertically, for example a 100 px tall tab with a 12 dp
                // divider of 36 px starts at 32 px.
                int top = (getHeight() - dividerHeight) / 2;
                // Two pixels in from the right edge, matching the stroke width, so the line stays
                // inside the tab bounds.
                int left = getWidth() - 2;
                canvas.drawLine(left, top, left, top + dividerHeight, dividerPaint);
            }
        }
    }

    /**
     * Only grows: when a channel has fewer sub-items than before, the extra views stay in the
     * list, detached, ready for a later channel.
     */
    private List tabViews;
    private CustomPaint dividerPaint;
    /**
     * Per-tab widening from the last onMeasure; drawEdgeHint subtracts it to judge whether the
     * last tab truly overflows.
     */
    private int extraItemWidth;
    /**
     * Changes only when dispatchTabAction gets an index in range, so an ignored tap keeps the old
     * value.
     */
    private int selectedIndex;
    private ChannelItem channelInfo;
    private IUiObserver uiObserver;

    public SubChannelTabBar(Context context, IUiObserver observer) {
        super(context);
        uiObserver = observer;
        dividerPaint = new CustomPaint();
        dividerPaint.setColor(ResTools.getColor("default_gray10"));
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(2);
        setPaddingSize(0, 0);
        screenWidth = HardwareUtil.screenWidth;
    }

    public static int getTabHeight() {
        // Same height as the line dispatchDraw draws, so that line sits at the bottom of the tabs.
        return ResTools.dpToPxI(37.8F);
    }

    /**
     * Rebuilds the tabs from the sub-items of the given channel and selects the tab whose id
     * matches its channel id; a null or invalid channel hides the bar.
     */
    public final void setChannelInfo(ChannelItem info) {
        // Stored before the validity check, so a null channel also makes later taps do nothing,
        // because dispatchTabAction needs channelInfo.
        channelInfo = info;
        if (info == null || !info.isValid()) {
            // Only visibility changes here; the children from the previous channel stay in place.
            setVisibility(View.GONE);
            return;
        }
        List channels = info.subItems;
        setClipChildren(false);
        setVisibility(View.VISIBLE);
        List pendingItems = info.pendingItems;
        if (pendingItems != null && pendingItems.size() > 0) {
            List subItems = info.subItems;
            boolean hasChannelTip = false;
            if (subItems != null) {
                // Starts at 1, so the first sub-item is never checked for a channel tip.
                int i = 1;
                while (true) {
                    if (i >= subItems.size()) {
                        break;
                    } else if (InfoFlowChannelTipsModel.hasChannelTip(((ChannelItem) subItems.get(i)).id)) {
                        hasChannelTip = true;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            // Saves a tip for the first pending item only when no other sub-item already has one,
            // then clears the pending list so this runs once per batch.
            if (!hasChannelTip) {
                // Only the first pending item gets a saved tip, whatever the length of the list.
                InfoFlowChannelTipsModel.saveChannelTip(((ChannelItem) pendingItems.get(0)).id);
            }
            info.pendingItems = null;
        }
        // Tab views are kept across calls and reused by position, so only the extra tabs are
        // created and themed.
        if (tabViews == null) {
            tabViews = new ArrayList();
        }
        // All children are removed and added again in sub-item order, so a child's index always
        // equals its sub-item's index; onClick relies on this through indexOfChild.
        removeAllViews();
        ChannelTabItem tabItem;
        // Stays 0 when no sub-item matches the channel id, so the first tab is selected.
        int selectedTabIndex = 0;
        for (int i = 0; i < channels.size(); i++) {
            ChannelItem entityChannelItem = (ChannelItem) channels.get(i);
            // If several sub-items share the channel id, the last one wins.
            if (entityChannelItem.id == info.getChannelId()) {
                selectedTabIndex = i;
            }
            if (i < tabViews.size()) {
                tabItem = (ChannelTabItem) tabViews.get(i);
            } else {
                tabItem = new ChannelTabItem(getContext());
                // Only new tabs get the listener and the theme; reused tabs keep what they were
                // given when they were made.
                tabItem.setOnClickListener(this);
                tabItem.setGravity(Gravity.CENTER);
                applyTabTheme(tabItem);
                tabViews.add(tabItem);
            }
            String name = entityChannelItem.name;
            // Tab titles are cut to at most four characters.
            if (name != null && name.length() > 4) {
                name = name.substring(0, 4);
            }
            // An empty name leaves the reused tab showing its previous text.
            if (!TextUtils.isEmpty(name)) {
                tabItem.setText(name);
            }
            // Every tab except the last draws a divider.
            if (i == channels.size() - 1) {
                tabItem.showDivider = false;
            } else {
                tabItem.showDivider = true;
            }
            // Tabs start at their natural width; onMeasure then widens them.
            addView(tabItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateTabLayout();
        // Initial selection reports action 452, while a user tap through selectTab reports 451.
        dispatchTabAction(selectedTabIndex, 452);
        updateTabIndicator(selectedTabIndex);
    }

    @Override
    public final void onThemeChange() {
        // Children that handle skins themselves are told directly; plain TabItemViews are themed
        // here instead.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof ISkinCallback) {
                ((ISkinCallback) childAt).onThemeChange();
            } else if (childAt instanceof TabItemView) {
                applyTabTheme((TabItemView) childAt);
            }
        }
        // Recolours the bar's own bottom line; the tabs' dividers were handled above.
        dividerPaint.setColor(ResTools.getColor("default_gray10"));
    }

    @Override
    public final void onClick(View view) {
        if (tabViews != null) {
            // A view that is not a child gives -1, which dispatchTabAction then ignores.
            selectTab(indexOfChild(view));
        }
    }

    /**
     * Selects the tab at the given position; out-of-range positions are ignored by
     * dispatchTabAction.
     */
    public final void selectTab(int index) {
        dispatchTabAction(index, 451);
    }

    /**
     * Marks the tab at index as selected, stores its id on the channel and passes the chosen id,
     * the channel id and the channel to the observer under actionId.
     */
    private void dispatchTabAction(int index, int actionId) {
        if (channelInfo != null) {
            List channels = channelInfo.subItems;
            // Checks both ends of the range, so -1 from onClick and stale indexes are dropped with
            // no report.
            if (channels != null && index < channels.size() && index >= 0) {
                selectedIndex = index;
                long id = ((ChannelItem) channels.get(index)).id;
                long channelId = channelInfo.getChannelId();
                // Writes the choice into the ChannelItem the caller holds, so the channel model
                // itself remembers which sub-channel is shown.
                channelInfo.selectedId = id;
                for (int i = 0; i < getChildCount(); i++) {
                    // The cast holds because setChannelInfo adds only ChannelTabItem children.
                    TabItemView tabItem = (TabItemView) getChildAt(i);
                    if (tabItem != null) {
                        if (i == selectedIndex) {
                            tabItem.select();
                        } else {
                            tabItem.deselect();
                        }
                    }
                }
                // A tip event is recorded only when the chosen sub-channel differs from the parent
                // channel itself.
                if (id != channelInfo.id) {
                    InfoFlowChannelTipsModel.recordTipEvent("n", Long.valueOf(id));
                }
                Params params = Params.obtain();
                params.put(ParamKeys.CHANNEL_ID, id);
                params.put(ParamKeys.CURRENT_CHANNEL_ID, channelId);
                params.put(ParamKeys.CHANNEL_ITEM, channelInfo);
                uiObserver.handleAction(actionId, params, null);
                // Recycled as soon as the observer returns, so the observer can read the params
                // only during handleAction.
                params.recycle();
            }
        }
    }

    @Override
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected final void onLayoutReset() {
        super.onLayoutReset();
        setEdgeHintEnabled(false);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws a horizontal line across the full width at the tab height.
        canvas.drawLine(0.0f, (float) ResTools.dpToPxI(37.8F), (float) getWidth(), (float) ResTools.dpToPxI(37.8F), dividerPaint);
    }

    @Override
    protected final void drawEdgeHint(Canvas canvas) {
        // Example: with an extraItemWidth of 66, a last tab ending at 1150 in a 1080 bar counts as
        // 1084, which still overflows; one ending at 1140 counts as 1074 and shows no hint.
        View childAt = getChildAt(getChildCount() - 1);
        // The edge hint appears only with more than five tabs and when the last tab, minus the
        // added width, still runs past the bar.
        if (childAt != null && childAt.getRight() - extraItemWidth > getWidth() && getChildCount() > 5) {
            super.drawEdgeHint(canvas);
        }
    }

    @Override
    protected final int getTabTextColor() {
        return getThemeBackgroundColor();
    }

    @Override
    protected final int getTabBackgroundColor() {
        return getThemeBackgroundColor();
    }

    @Override
    protected final int getItemMinWidth() {
        return ResTools.dpToPxI(100.0f);
    }

    /**
     * Widens every tab by an equal share of the space left over by the first five tabs.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            // This call's result is discarded.
            getChildAt(i).getMeasuredWidth();
            if (i < 5) {
                // Only the first five tabs' natural widths count toward the space they share.
                totalWidth += getChildAt(i).getMeasuredWidth();
            }
        }
        int visibleCount = childCount;
        if (visibleCount > 5) {
            visibleCount = 5;
        }
        if (visibleCount > 0) {
            // spread the free width of the first five tabs over every tab
            extraItemWidth = (getMeasuredWidth() - totalWidth) / visibleCount;
            if (extraItemWidth < 0) {
                // When the first five tabs already exceed the bar, no tab is widened and none is
                // shrunk.
                extraItemWidth = 0;
            }
            int i = 0;
            while (i < childCount) {
                View childAt = getChildAt(i);
                // Remeasures each tab at its own width plus the share, as an exact width.
                childAt.measure(MeasureSpec.makeMeasureSpec(childAt.getMeasuredWidth() + extraItemWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
                i++;
            }
        }
    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent motionEvent) {
        int[] location = new int[2];
        // Screen coordinates are compared with the raw touch point, so the test holds however the
        // bar is nested or scrolled inside its parents.
        getLocationOnScreen(location);
        // The bar claims the touch only when it falls inside its on-screen bounds and there are
        // more than five tabs to scroll.
        return new RectF((float) location[0], (float) location[1], (float) (location[0] + getWidth()), (float) (location[1] + getHeight())).contains(motionEvent.getRawX(), motionEvent.getRawY()) && getChildCount() > 5;
    }

    @Override
    public final int getTabIndex() {
        // Always 0, for any channel or selection.
        return 0;
    }

    public static int getThemeBackgroundColor() {
        // Outside wallpaper themes the title background color is used; in wallpaper themes
        // background type 2 gives transparent, otherwise the wallpaper color.
        return !ResourceUtil.isWallpaperTheme(ResTools.getCurrentTheme().wallpaper) ? ResTools.getColor("defaultwindow_title_bg_color") : ResTools.getCurrentTheme().backgroundType == 2 ? ResTools.getColor("transparent") : ResTools.getColor("wallpaper_color");
    }

    @Override
    protected final void applyTabTheme(TabItemView item) {
        // TabItemViews that are not ChannelTabItems are left unchanged.
        if (item instanceof ChannelTabItem) {
            ((ChannelTabItem) item).dividerPaint.setColor(ResTools.getColor("default_gray10"));
            ((ChannelTabItem) item).setColors(ResTools.getColor("default_gray50"), ResTools.getColor("default_grayblue"));
        }
    }
}
