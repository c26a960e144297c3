/*
 * Horizontal channel tab bar on top of SlideController. setTabs turns ChannelItem entries into
 * TabItemView children, and selection, drag and theme events from the base class come back through
 * the overrides here. The selected tab is kept visible in two ways. scrollSelectedIntoView shifts
 * the tabs just enough after a layout when pendingScroll is set. scrollToTab centres the tab,
 * either at once or by posting a ScrollRunnable that drives the 200 ms ScrollAnimator. Fade edges
 * are drawn only while fadeEdgesEnabled is true, and the scroll ratio and position changes go to
 * the IUiObserver as actions 222 and 200.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.infoflow.channel.widget.base.SlideController;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelBar;
import com.uc.infoflow.channel.widget.channel.InfoflowChannelTitleFadeEdge;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelTabBar extends SlideController {
    private IUiObserver uiObserver;
    public InfoflowChannelTitleFadeEdge.IFadeEdgeListener mFadeEdgeListener;
    private InfoflowChannelTitleFadeEdge mSelectedFadeEdge;
    private InfoflowChannelTitleFadeEdge mUnselectedFadeEdge;
    /**
     * Set by selectTab and scrollByOffset. The next onLayout then calls scrollSelectedIntoView,
     * which clears it, so that scroll works from child positions after layout.
     */
    public boolean pendingScroll;
    /**
     * Shared with ScrollRunnable, which cancels it and restarts it with a new target.
     */
    ScrollAnimator scrollAnimator;
    /**
     * Created on first use by scrollToTab and reused for later posts. onDetach removes it so a
     * posted scroll does not run after detach.
     */
    private Runnable scrollRunnable;
    private final int animDuration = 200;
    /**
     * Gates drawFadeEdges; the constructor sets it to false.
     */
    private boolean fadeEdgesEnabled;

    /**
     * Moves the tabs by targetOffset pixels over 200 ms, with a linear value from 0 to 1. When a
     * run ends, ScrollEndListener calls onScrollEnd on the bar.
     */
    public final class ScrollAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Pixels already moved in this run. ScrollRunnable resets it to 0 before each start.
         */
        int appliedOffset;
        int targetOffset;

        public ScrollAnimator() {
            setInterpolator(new LinearInterpolator());
            setDuration(200);
            setFloatValues(new float[]{0.0f, 1.0f});
            addUpdateListener(this);
            addListener(new ScrollEndListener(this, ChannelTabBar.this));
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            // Each update moves only the gap between the target position for this fraction and
            // appliedOffset, so truncation does not add up over frames. Example: with targetOffset
            // -120, fraction 0.5 and appliedOffset -40, the target is -60, delta is -20 and
            // appliedOffset becomes -60.
            int delta = (int) ((valueAnimator.getInterpolator().getInterpolation(fraction) * ((float) this.targetOffset)) - ((float) this.appliedOffset));
            this.appliedOffset += delta;
            // The children and scrollOffset move by the same delta, so the stored offset matches
            // the drawn positions.
            ChannelTabBar.this.offsetChildren(delta);
            ChannelTabBar.this.setScrollOffset(delta + ChannelTabBar.this.scrollOffset);
            ChannelTabBar.this.invalidate();
        }
    }

    public ChannelTabBar(Context context, IUiObserver uiObserver) {
        this(context, null, uiObserver);
    }

    public ChannelTabBar(Context context, List<ChannelItem> list, IUiObserver uiObserver) {
        this(context, list, uiObserver, 0);
    }

    public ChannelTabBar(Context context, List<ChannelItem> list, IUiObserver uiObserver, int selectedTab) {
        super(context);
        this.uiObserver = uiObserver;
        this.fadeEdgesEnabled = false;
        if (this.mFadeEdgeListener != null) {
            this.mFadeEdgeListener.fadeEdgeEnabledChanged(this.fadeEdgesEnabled);
        }
        // Half the shorter window side, so the value is the same in portrait and landscape; 1080
        // by 1920 gives 540. reportFadeEdgeRatio divides by it.
        this.halfScreenSize = HardwareUtil.windowWidth < HardwareUtil.windowHeight ? HardwareUtil.windowWidth : HardwareUtil.windowHeight;
        this.halfScreenSize /= 2;
        // Tabs made later by setTabs are styled in createTabView through configureTabView, so this
        // call does not need to reach them.
        onThemeChanged();
        setTabs(list, selectedTab);
        this.scrollAnimator = new ScrollAnimator();
    }

    public final void setTabs(List<ChannelItem> list, int selectedTab) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DeprecatedUtils.mustNotNull(null);
        }
        // A null list changes neither the tabs nor the selection. An empty list, or one with only
        // empty names, gives zero tabs and still calls selectTab.
        if (list != null) {
            List arrayList = new ArrayList();
            for (ChannelItem channelItem : list) {
                String title = channelItem.name;
                // Channels with a null or empty name get no tab. Tab indexes can then differ from
                // list indexes, and selectedTab indexes the kept tabs.
                if (!StringUtils.isEmpty(title)) {
                    ScrollableTabBar.IconTabData tabData = new ScrollableTabBar.IconTabData();
                    tabData.mTitle = title;
                    tabData.mId = channelItem.id;
                    tabData.mIconUrl = channelItem.iconUrl;
                    tabData.mTextColor = channelItem.textColor;
                    arrayList.add(tabData);
                }
            }
            // Tabs are replaced before the selection is set, so selectTab indexes the new
            // children.
            setTabItems(arrayList);
            selectTab(selectedTab);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (this.scrollRunnable != null) {
            removeCallbacks(this.scrollRunnable);
        }
    }

    /**
     * Selects without scrolling now; the scroll waits for the next layout through pendingScroll.
     */
    public final void selectTab(int index) {
        setSelectedChild(index);
        // Current and previous index are both set to index, so this selection counts as no change.
        this.selectedIndex = index;
        this.previousIndex = index;
        this.pendingScroll = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Child positions are final only after super.onLayout, so the pending scroll runs here.
        super.onLayout(changed, left, top, right, bottom);
        if (this.pendingScroll) {
            scrollSelectedIntoView();
        }
    }

    /** Shifts the tabs so that the selected one lies fully between the insets. */
    public void scrollSelectedIntoView() {
        // Cleared first, so a missing tab or a bar that cannot scroll still drops the request.
        this.pendingScroll = false;
        View view = null;
        int index = getSelectedIndex();
        if (isValidIndex(index)) {
            view = getChildAt(index);
        }
        if (view != null) {
            view.getLeft();
            if (getChildCount() > 1 && canScroll()) {
                int left = view.getLeft();
                int right = view.getRight();
                int leftInset = this.leftInset;
                int rightLimit = getWidth() - this.rightInset;
                int offset;
                // Example: with leftInset 16, a tab spanning 10 to 90 gives offset 6. With width
                // 400 and rightInset 16 (limit 384), a tab spanning 350 to 420 gives -36. A tab
                // already inside gives 0.
                if (left < leftInset) {
                    offset = leftInset - left;
                } else if (right > rightLimit) {
                    offset = rightLimit - right;
                } else {
                    offset = 0;
                }
                View firstChild = getChildAt(0);
                View lastChild = getChildAt(getChildCount() - 1);
                if (firstChild != null && lastChild != null) {
                    // Clamps the shift so no gap opens at either end. Example: first tab at left
                    // 0, leftInset 16 and offset 30 would put it at 30, so offset becomes 16.
                    if (firstChild.getLeft() + offset > leftInset) {
                        offset = leftInset - firstChild.getLeft();
                    } else if (lastChild.getRight() + offset < rightLimit) {
                        offset = rightLimit - lastChild.getRight();
                    }
                    if (offset != 0) {
                        offsetChildren(offset);
                        int newScrollOffset = offset + this.scrollOffset;
                        // This shift comes from code, not a drag, so isDragging is cleared before
                        // the offset is stored.
                        this.isDragging = false;
                        setScrollOffset(newScrollOffset);
                    }
                }
            }
        }
    }

    @Override
    protected final void onDataChanged() {
        super.onDataChanged();
    }

    @Override
    protected void configureTabView(DotIndicatorView dotIndicatorView) {
        if (dotIndicatorView instanceof TabItemView) {
            int dimenInt = ResTools.getDimenInt(R.dimen.infoflow_channel_title_font_size);
            int dimenInt2 = ResTools.getDimenInt(R.dimen.infoflow_channel_title_text_margin);
            ((TabItemView) dotIndicatorView).setTextSize((float) dimenInt);
            dotIndicatorView.setPadding(dimenInt2, 0, dimenInt2, 0);
            ((TabItemView) dotIndicatorView).applyDefaultColors();
        }
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof DotIndicatorView) {
                configureTabView((DotIndicatorView) childAt);
            }
        }
        updateFadeEdgeColors();
    }

    /**
     * mUnselectedFadeEdge is the start edge drawn by drawStartFadeEdge, and mSelectedFadeEdge is
     * the end edge; each gets the matching colour.
     */
    public final void updateFadeEdgeColors() {
        if (this.mUnselectedFadeEdge != null) {
            this.mUnselectedFadeEdge.color = getStartFadeEdgeColor();
        }
        if (this.mSelectedFadeEdge != null) {
            this.mSelectedFadeEdge.color = getEndFadeEdgeColor();
        }
    }

    /**
     * offset becomes the new scrollOffset rather than being added to it, and no child moves here.
     * A zero offset changes nothing, not even the selection. An invalid index keeps the current
     * selection, and the scroll to the selected tab waits for the next layout.
     */
    public final void scrollByOffset(int offset, int index) {
        if (offset != 0) {
            if (isValidIndex(index)) {
                setSelectedChild(index);
            }
            setScrollOffset(offset);
            this.pendingScroll = true;
        }
    }

    @Override
    protected final void drawFadeEdges(Canvas canvas) {
        if (this.fadeEdgesEnabled) {
            canvas.save();
            // Translating by the scroll position keeps both edges fixed on screen while the
            // content scrolls; restore undoes it.
            canvas.translate((float) getScrollX(), (float) getScrollY());
            if (this.mSelectedFadeEdge == null) {
                this.mSelectedFadeEdge = new InfoflowChannelTitleFadeEdge(this);
                this.mSelectedFadeEdge.mType = 0;
                this.mSelectedFadeEdge.color = getEndFadeEdgeColor();
                // The end edge is built once. A margin dimension of 30 px gives dimenInt 15, so
                // fadeWidth is 30 and fadeOffset is 15.
                int dimenInt = (int) (0.5d * ((double) ResTools.getDimenInt(R.dimen.infoflow_brand_title_icon_left_margin)));
                this.mSelectedFadeEdge.fadeWidth = dimenInt + dimenInt;
                this.mSelectedFadeEdge.fadeOffset = dimenInt;
            }
            this.mSelectedFadeEdge.draw(canvas, getWidth(), getHeight());
            drawStartFadeEdge(canvas);
            canvas.restore();
        }
    }

    @Override
    protected final void reportFadeEdgeRatio() {
        if (getWidth() > 0 && this.halfScreenSize > 0 && getChildCount() > 1 && canScroll()) {
            View childAt = getChildAt(getChildCount() - 1);
            int right = getWidth() - this.rightInset;
            int right2 = childAt.getRight();
            float ratio = ((float) (right2 >= right ? 0 : right - right2)) / ((float) this.halfScreenSize);
            Params params = Params.obtain();
            params.put(ParamKeys.SCROLL_RATIO, ratio);
            this.uiObserver.handleAction(222, params, null);
            // Recycled right after handleAction, so the observer must not keep params.
            params.recycle();
        }
    }

    @Override
    protected final void onScrollPositionChanged(int newIndex, int oldIndex) {
        super.onScrollPositionChanged(newIndex, oldIndex);
        Params params = Params.obtain();
        params.put(ParamKeys.POSITION, newIndex);
        params.put(ParamKeys.POSITION_CHANGED, newIndex != oldIndex);
        this.uiObserver.handleAction(200, params, null);
        params.recycle();
        scrollToTab(true);
    }

    @Override
    protected DotIndicatorView createTabView(ScrollableTabBar.TabData tabData, int index) {
        DotIndicatorView tabItemView = new TabItemView(getContext());
        if (tabData != null) {
            String title = TextUtils.isEmpty(tabData.mTitle) ? "" : tabData.mTitle;
            tabItemView.timestamp = tabData.mId;
            ((TabItemView) tabItemView).setText(title);
            if (tabData instanceof ScrollableTabBar.IconTabData) {
                ((TabItemView) tabItemView).setIconUrl(((ScrollableTabBar.IconTabData) tabData).mIconUrl);
            }
        }
        tabItemView.setOnClickListener(this);
        if (tabData != null) {
            configureTabView(tabItemView);
            tabItemView.bindTipsModel(tabData.mId);
        }
        return tabItemView;
    }

    @Override
    public final void onTabSelected(int newIndex, int oldIndex) {
        super.onTabSelected(newIndex, oldIndex);
        scrollToTab(true);
        onScrollEnd();
    }

    /**
     * With animate, ScrollRunnable is posted 20 ms later, so the offset is computed when it runs,
     * not now. Without animate, the bar jumps by computeScrollOffset at once.
     */
    public final void scrollToTab(boolean animate) {
        if (animate) {
            if (this.scrollRunnable == null) {
                this.scrollRunnable = new ScrollRunnable(this);
            }
            postDelayed(this.scrollRunnable, 20);
            return;
        }
        int computeScrollOffset = computeScrollOffset();
        offsetChildren(computeScrollOffset);
        setScrollOffset(computeScrollOffset + this.scrollOffset);
    }

    /**
     * Returns the shift that centres the selected tab in viewWidth, clamped so neither end opens a
     * gap. It returns 0 when all tabs already fit between the insets, or when no child exists at
     * the index. Example: viewWidth 400 and a tab spanning 500 to 600 give 200 - 550 = -350. If
     * the last tab ends at 700 with limit 384, 700 - 350 = 350 < 384, so -316 is returned.
     */
    final int computeScrollOffset() {
        int position = getSelectedIndex();
        if (position < getChildCount()) {
            View childAt = getChildAt(position);
            View childAt2 = getChildAt(0);
            View childAt3 = getChildAt(getChildCount() - 1);
            if (childAt != null && childAt2 != null && childAt3 != null) {
                position = (this.viewWidth / 2) - ((childAt.getLeft() + childAt.getRight()) / 2);
                int leftInset = this.leftInset;
                int width = getWidth() - this.rightInset;
                if (childAt2.getLeft() >= leftInset && childAt3.getRight() <= width) {
                    return 0;
                }
                if (childAt2.getLeft() + position > leftInset) {
                    position = leftInset - childAt2.getLeft();
                }
                // The right-end check comes last and overrides the left clamp when both apply.
                if (childAt3.getRight() + position < width) {
                    return width - childAt3.getRight();
                }
                return position;
            }
        }
        return 0;
    }

    public int getStartFadeEdgeColor() {
        return InfoFlowChannelBar.getFadeEdgeColor();
    }

    public int getEndFadeEdgeColor() {
        return InfoFlowChannelBar.getFadeEdgeColor();
    }

    public void drawStartFadeEdge(Canvas canvas) {
        // Built on first draw. Its colour is refreshed by updateFadeEdgeColors after theme
        // changes.
        if (this.mUnselectedFadeEdge == null) {
            this.mUnselectedFadeEdge = new InfoflowChannelTitleFadeEdge(this);
            this.mUnselectedFadeEdge.color = getStartFadeEdgeColor();
            this.mUnselectedFadeEdge.fadeWidth = getFadeEdgeSize();
        }
        this.mUnselectedFadeEdge.draw(canvas, getWidth(), getHeight());
    }

    public int getFadeEdgeSize() {
        // 1.5 times the fade edge dimension, truncated; 20 px gives 30.
        return (int) (1.5d * ((double) ResTools.getDimenInt(R.dimen.infoflow_channel_title_view_fade_edge_size)));
    }
}
