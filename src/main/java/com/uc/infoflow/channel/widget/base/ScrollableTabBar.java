/*
 * Lays out tab views built from TabData by createTabView in one row, starting at leftInset plus
 * scrollOffset, each at its natural width but no narrower than getItemMinWidth. A horizontal move
 * past the touch slop on a row wider than the room between the insets is intercepted. The drag
 * then shifts the children directly and keeps scrollOffset in step, so the next layout puts them
 * in the same place. setSelectedChild keeps one DotIndicatorView selected and records the previous
 * index. A tap reaches onScrollPositionChanged, while onTabSelected serves outside changes.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.channel.widget.channel.tabbar.TabItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab views, one per TabData, laid out left to right between leftInset and rightInset and
 * shifted by scrollOffset. A horizontal drag moves the row while it is wider than the bar; a click
 * selects the tab.
 */
public abstract class ScrollableTabBar extends ViewGroup implements View.OnClickListener {

    public static class TabData {
        public String mTitle;
        public long mId;
    }

    public static class IconTabData extends TabData {
        public String mIconUrl;
        public int mTextColor;
    }

    protected int leftInset;
    protected int rightInset;
    /** Horizontal shift of the row, 0 or negative once the row has been moved left. */
    public int scrollOffset;
    /** Width the selected tab is centred in; taken from the first layout when not set. */
    public int viewWidth;
    protected int halfScreenSize;
    /**
     * Both indexes are -1 while nothing is selected, as after setTabItems.
     */
    protected int selectedIndex = -1;
    protected int previousIndex = -1;
    /**
     * True from the moment a move passes the touch slop until the finger lifts, the gesture is
     * cancelled or resetScrollState is called; while true, the bar takes the touch events.
     */
    protected boolean isDragging;
    protected int indicatorHeight;
    /** Set by bars whose tabs take their colours from the bar rather than the theme defaults. */
    protected boolean customStyle;
    /** Width of the screen, for bars that size their tabs from it. */
    protected int screenWidth;
    private boolean edgeHintEnabled = true;
    private final Paint edgePaint = new Paint();
    /**
     * Holds the data in the same order as the tab views built from it.
     */
    private final List tabDataList = new ArrayList();
    /**
     * A finger has to move farther than this before a drag starts, so small jitters during a tap
     * still reach the tab as a click.
     */
    private final int touchSlop;
    /**
     * downX is where the gesture began, for the slop check; lastX is the position the last drag
     * step was applied from.
     */
    private float downX;
    private float lastX;

    public ScrollableTabBar(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    /**
     * Builds the view of one tab; by default a text tab with the data's title.
     */
    protected DotIndicatorView createTabView(TabData tabData, int index) {
        TabItemView tabView = new TabItemView(getContext());
        if (tabData != null && tabData.mTitle != null) {
            tabView.setText(tabData.mTitle);
            // The id is copied to the tab's timestamp only when the data has a title.
            tabView.timestamp = tabData.mId;
        }
        // Every tab reports its click to this bar, whose onClick maps the view back to its index.
        tabView.setOnClickListener(this);
        configureTabView(tabView);
        return tabView;
    }

    /**
     * Styles one tab view; called when it is created and on every theme change.
     */
    protected void configureTabView(DotIndicatorView tabView) {
        if (tabView instanceof TabItemView) {
            applyTabTheme((TabItemView) tabView);
        }
    }

    /**
     * Colours of a text tab: the theme's grey when not selected, getTabTextColor when selected.
     */
    protected void applyTabTheme(TabItemView item) {
        item.setColors(ResTools.getColor("default_gray50"), getTabTextColor());
    }

    protected int getTabTextColor() {
        return ResTools.getColor("default_grayblue");
    }

    /**
     * The bar's background, also the colour the edge hint fades to.
     */
    protected int getTabBackgroundColor() {
        return ResTools.getColor("default_white");
    }

    /**
     * Narrowest a tab is measured.
     */
    protected int getItemMinWidth() {
        return 0;
    }

    public final void setPaddingSize(int left, int right) {
        this.leftInset = left;
        this.rightInset = right;
        requestLayout();
    }

    protected final void updateTabLayout() {
        requestLayout();
        invalidate();
    }

    protected final void updateTabIndicator(int index) {
        setSelectedChild(index);
        invalidate();
    }

    /**
     * Called when the bar is laid out at a new size, before the tabs are placed.
     */
    protected void onLayoutReset() {
        this.scrollOffset = 0;
    }

    public final void setEdgeHintEnabled(boolean enabled) {
        this.edgeHintEnabled = enabled;
        invalidate();
    }

    /**
     * Fades the tabs out at the right edge while more tabs lie beyond it.
     */
    protected void drawEdgeHint(Canvas canvas) {
        int count = getChildCount();
        // No hint is drawn when there are no tabs or when the last tab's right edge already fits
        // within the bar.
        if (count == 0 || getChildAt(count - 1).getRight() <= getWidth()) {
            return;
        }
        // The fade is as wide as the bar is high, for example 40 px on a 40 px bar.
        int hintWidth = getHeight();
        int color = getTabBackgroundColor();
        // The gradient runs from the background colour with its alpha cleared, which is fully
        // transparent, to the same colour opaque, so tabs under the right edge fade into the
        // background.
        this.edgePaint.setShader(new LinearGradient(getWidth() - hintWidth, 0, getWidth(), 0, color & 0x00FFFFFF, color, Shader.TileMode.CLAMP));
        canvas.drawRect(getWidth() - hintWidth, 0, getWidth(), getHeight(), this.edgePaint);
    }

    public void onThemeChanged() {
        invalidate();
    }

    /**
     * Replaces all tabs by views built from the given TabData list.
     */
    public final void setTabItems(List tabItems) {
        // Old views go first and the selection and scroll are reset, so no stale index or offset
        // carries over to the new tabs.
        removeAllViews();
        this.tabDataList.clear();
        this.selectedIndex = -1;
        this.previousIndex = -1;
        this.scrollOffset = 0;
        if (tabItems != null) {
            this.tabDataList.addAll(tabItems);
            for (int i = 0; i < tabItems.size(); i++) {
                DotIndicatorView tabView = createTabView((TabData) tabItems.get(i), i);
                // A null view from createTabView is skipped.
                if (tabView != null) {
                    addView(tabView);
                }
            }
        }
        onDataChanged();
    }

    public final List getTabViews() {
        List views = new ArrayList();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    protected void onDataChanged() {
        requestLayout();
        invalidate();
    }

    /**
     * Ends a drag of the row, e.g. when the pages start to move.
     */
    public final void resetScrollState() {
        this.isDragging = false;
    }

    public final boolean isValidIndex(int index) {
        return index >= 0 && index < getChildCount();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Marks the tab at index as selected and every other one as not.
     */
    public final void setSelectedChild(int index) {
        // An index out of range, including -1, leaves the selection and previousIndex unchanged.
        if (!isValidIndex(index)) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DotIndicatorView && i != index) {
                ((DotIndicatorView) child).deselect();
            }
        }
        View child = getChildAt(index);
        if (child instanceof DotIndicatorView) {
            ((DotIndicatorView) child).select();
        }
        // previousIndex is updated even when index equals the current selection, so reselecting
        // the same tab makes both indexes equal.
        this.previousIndex = this.selectedIndex;
        this.selectedIndex = index;
    }

    /**
     * Whether the row is wider than the room between the insets.
     */
    public final boolean canScroll() {
        int count = getChildCount();
        if (count == 0) {
            return false;
        }
        // Measured from the first tab's left to the last tab's right, so it is the row's width
        // wherever the row has been shifted; tabs spanning 300 px in a 320 px bar with 16 px
        // insets (288 px of room) can scroll.
        int contentWidth = getChildAt(count - 1).getRight() - getChildAt(0).getLeft();
        return contentWidth > getWidth() - this.leftInset - this.rightInset;
    }

    /**
     * Moves the laid-out tabs without a new layout; the caller has to add the same dx to
     * scrollOffset, or the next onLayout puts them back.
     */
    public final void offsetChildren(int dx) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
    }

    public final void setScrollOffset(int offset) {
        this.scrollOffset = offset;
        // Subclasses learn of every offset change through reportFadeEdgeRatio.
        reportFadeEdgeRatio();
    }

    /**
     * Called when a user's click picks tab newIndex; oldIndex is the tab selected before.
     */
    protected void onScrollPositionChanged(int newIndex, int oldIndex) {
    }

    /**
     * Called when the selection moves from oldIndex to newIndex from outside, e.g. with the pages.
     */
    public void onTabSelected(int newIndex, int oldIndex) {
        setSelectedChild(newIndex);
    }

    /**
     * Called when a scroll of the row has come to rest.
     */
    public void onScrollEnd() {
        reportFadeEdgeRatio();
        invalidate();
    }

    protected void reportFadeEdgeRatio() {
    }

    protected void drawFadeEdges(Canvas canvas) {
    }

    /**
     * The indicator under the tabs; none by default.
     */
    public Drawable getIndicatorDrawable() {
        return null;
    }

    public void onDetach() {
    }

    @Override
    public void onClick(View view) {
        // indexOfChild gives -1 for a view that is not in this bar, which isValidIndex rejects.
        int index = indexOfChild(view);
        if (isValidIndex(index)) {
            // The old index is read before setSelectedChild overwrites selectedIndex, so the hook
            // gets both.
            int oldIndex = this.selectedIndex;
            setSelectedChild(index);
            onScrollPositionChanged(index, oldIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Under an unspecified height the tabs pick their own height; otherwise each tab is given
        // exactly the bar's height.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tab is first measured at its natural width; only one narrower than the minimum
            // is measured again at exactly that minimum, so a 40 px tab with a 60 px minimum
            // becomes 60 px.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            if (child.getMeasuredWidth() < getItemMinWidth()) {
                child.measure(MeasureSpec.makeMeasureSpec(getItemMinWidth(), MeasureSpec.EXACTLY), childHeightSpec);
            }
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Unless the height is exact, the bar is as tall as its tallest tab plus the vertical
            // padding; the width always comes from the spec.
            height = maxChildHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // viewWidth is captured once, at the first layout, and later resizes do not change it.
        if (this.viewWidth == 0) {
            this.viewWidth = r - l;
        }
        if (changed) {
            // onLayoutReset runs before the loop, so by default a size change drops the scroll and
            // the row starts again at leftInset.
            onLayoutReset();
        }
        // Tabs sit edge to edge from this x; with leftInset 16 and scrollOffset -50, the first tab
        // starts at -34.
        int x = this.leftInset + this.scrollOffset;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Each tab is centred in the bar's full height; the bar's padding is not counted here.
            int top = (height - childHeight) / 2;
            child.layout(x, top, x + childWidth, top + childHeight);
            x += childWidth;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The indicator, fade edges and edge hint are drawn after the tabs, so they lie on top of
        // them.
        super.dispatchDraw(canvas);
        Drawable indicator = getIndicatorDrawable();
        if (indicator != null) {
            indicator.draw(canvas);
        }
        drawFadeEdges(canvas);
        if (this.edgeHintEnabled) {
            drawEdgeHint(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetach();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the drag and nothing is intercepted yet, so the tab under
                // the finger can still get the tap.
                this.downX = this.lastX = event.getX();
                this.isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move past the slop on a scrollable row starts the drag; from then on this bar
                // intercepts, and the parent is told not to take the gesture for itself.
                if (!this.isDragging && canScroll() && Math.abs(event.getX() - this.downX) > this.touchSlop) {
                    this.isDragging = true;
                    // lastX restarts at the point where the drag began, so the slop distance
                    // itself does not move the row.
                    this.lastX = event.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return this.isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.downX = this.lastX = event.getX();
                // Returning true on down keeps the rest of the gesture coming to this bar when no
                // tab has consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!this.isDragging && canScroll() && Math.abs(event.getX() - this.downX) > this.touchSlop) {
                    this.isDragging = true;
                    this.lastX = event.getX();
                }
                if (this.isDragging) {
                    // dx is the move since the last step, cut back by clampDrag; a 30 px move to
                    // the right while the first tab is 10 px left of leftInset moves the row only
                    // 10 px.
                    int dx = clampDrag((int) (event.getX() - this.lastX));
                    this.lastX = event.getX();
                    if (dx != 0) {
                        offsetChildren(dx);
                        setScrollOffset(this.scrollOffset + dx);
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.isDragging) {
                    this.isDragging = false;
                    // onScrollEnd runs only after a real drag, not after a plain tap on the bar.
                    onScrollEnd();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Limits a drag so the first tab never leaves leftInset and the last never leaves the right
     * inset.
     */
    private int clampDrag(int dx) {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        int firstLeft = getChildAt(0).getLeft();
        int lastRight = getChildAt(count - 1).getRight();
        int rightLimit = getWidth() - this.rightInset;
        if (dx > 0) {
            // A right drag is allowed only while the first tab lies left of leftInset; with
            // firstLeft -20, leftInset 16 and dx 50, the result is 36.
            return Math.max(0, Math.min(dx, this.leftInset - firstLeft));
        }
        // A left drag is limited by how far the last tab sticks out past the right inset; with
        // lastRight 500, rightLimit 320 and dx -300, the result is -180. When the last tab already
        // ends inside, the gap is positive and the result is clamped to 0.
        return Math.min(0, Math.max(dx, rightLimit - lastRight));
    }
}
