/*
 * Builds a vertical tab view: a bar with a row of title views and a cursor under it, a pager of
 * content pages below, and an indicator strip pulled up to overlap the bottom of the pager. addTab
 * adds each title to the row and each page to the pager in the same order, so a tab's index is
 * both its child position and its title id offset. Title clicks go through setCurrentTab to the
 * pager. The pager reports back through the TabPagerListener methods, which update currentTab,
 * restyle the titles, move the cursor and indicator, and pass events on to the listener.
 * Theme-change notifications trigger a redraw.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.annotation.IField;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含ViewPager的TabWidget，可添加Tab页，支持按Tab页切换
 */
public class TabWidget extends LinearLayout implements View.OnClickListener, INotify, TabPagerListener {

    /**
     * Tab信息
     */
    protected final class TabInfo {
        
        // Tab视图
        View view;
        // Tab标题
        View titleView;
        
        /**
         * Pairs a page with its title view; tabItems holds one of these per tab, in the same order
         * as the pager and title children.
         */
        public TabInfo(View contentView, View titleView) {
            this.view = contentView;
            this.titleView = titleView;
        }
    }

    /**
     * Receives start, change and title-click events after this widget has handled them; may be
     * null.
     */
    protected OnTabChangedListener listener;

    protected RelativeLayout tabBar;
    protected LinearLayout tabContainer;
    protected TabCursor cursor;
    protected TabPager pager;
    protected TabIndicator indicator;
    protected TabCursor indicatorCursor;

    /**
     * Horizontal cursor shift in pixels, recomputed by onTabSliding and updateLayout.
     */
    private int cursorOffset = 0;
    private int cursorWidth = 0;
    /**
     * Also used as the pixel height of the cursor's layout params in initViews.
     */
    private int cursorHeight = 4;
    private int cursorPadding = 10;
    private int cursorColor = 0xFF85B9E7;

    private int tabTextSize = 20;

    /**
     * Index of the selected tab, or -1 when none is selected; updateTabStyles does nothing while
     * it is out of range.
     */
    @IField("mTabItems")
    protected List/* <TabInfo> */tabItems;
    @IField("mSelectedIndex")
    private int currentTab = -1;

    /**
     * Drawable for selected and unselected tab
     */
    private Drawable[] tabBackgrounds = new Drawable[2];
    /**
     * String Color for selected and unselected tab
     */
    private int[] tabTextColors = new int[2];

    /**
     * Offscreen copy of this view, drawn by draw() only while useCache is true.
     */
    private Bitmap cacheBitmap;
    private boolean useCache = false;
    /**
     * When true, the next cached draw repaints cacheBitmap before copying it to the screen.
     */
    private boolean needsCacheRedraw = true;
    /**
     * Set while drawing from the cache; onMeasure and onLayout then keep the current size and
     * positions.
     */
    private boolean isCaching = false;
    private Canvas cacheCanvas = new Canvas();
    
    public TabWidget(Context context) {
        super(context);
        initViews(context);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Builds the child hierarchy in a fixed order, then applies the default styles; each TabWidget
     * constructor calls it.
     */
    private void initViews(Context context) {
        // The title row gets this id so the cursor can be placed below it with
        // RelativeLayout.BELOW.
        final int tabContainerId = 150863872;

        setOrientation(VERTICAL);
        tabItems = new ArrayList/* <TabInfo> */();


        tabBar = new RelativeLayout(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        tabBar.setLayoutParams(params2);
        addView(tabBar);
        
        // Tab容器
        tabContainer = new LinearLayout(context);
        tabContainer.setId(tabContainerId);
        int tabbarHeight = (int) Theme.getDimen(R.dimen.tabbar_height);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            tabbarHeight);
        tabBar.addView(tabContainer, params1);

        // 创建Tab游标
        cursor = new TabCursor(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            cursorHeight);
        params.addRule(RelativeLayout.BELOW, tabContainerId);
        tabBar.addView(cursor, params);

        // 创建Tab页面
        pager = new TabPager(context);
        pager.setTabPagerListener(this);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
        addView(pager, params3);

        // 指示器容器，放在底部，和下面的Tab页面重叠
        FrameLayout indicatorContainer = new FrameLayout(context);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) Theme
            .getDimen(R.dimen.tabbar_indicator_container_height));
        // A top margin of minus the container's own height pulls it up by that height, so it sits
        // over the last h pixels of the pager.
        params4.topMargin = -(int) Theme.getDimen(R.dimen.tabbar_indicator_container_height);
        addView(indicatorContainer, params4);

        // 指示器游标背景
        indicatorCursor = new TabCursor(context);
        FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams((int) Theme
            .getDimen(R.dimen.tabbar_indicator_width), (int) Theme.getDimen(R.dimen.tabbar_indicator_height));
        params5.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params5.topMargin = (int) Theme.getDimen(R.dimen.tabbar_indicator_cursor_topmargin);
        indicatorCursor.setVisibility(View.GONE);
        indicatorContainer.addView(indicatorCursor, params5);

        // 指示器
        FrameLayout.LayoutParams params6 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, getDimensionPixels(R.dimen.launcher_indicator_item_height));
        params6.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        indicator = new TabIndicator(context);
        indicator.setVisibility(View.GONE);
        indicator.setCurrentTab(0);
        int currentItemWidth = getDimensionPixels(R.dimen.launcher_indicator_current_item_width);
        // Each indicator dimension is applied only when the theme value is non-negative, and the
        // item layout is rebuilt after each change.
        if (currentItemWidth >= 0) {
            indicator.currentItemWidth = currentItemWidth;
            indicator.layoutItems();
            indicator.invalidate();
        }
        int itemWidth = getDimensionPixels(R.dimen.launcher_indicator_item_width);
        if (itemWidth >= 0) {
            indicator.itemWidth = itemWidth;
            indicator.itemHalfWidth = itemWidth / 2;
            indicator.layoutItems();
            indicator.invalidate();
        }
        int itemHeight = getDimensionPixels(R.dimen.launcher_indicator_item_height);
        if (itemHeight >= 0) {
            indicator.itemHeight = itemHeight;
            indicator.itemHalfHeight = itemHeight / 2;
            indicator.layoutItemHeights();
            indicator.invalidate();
        }
        int itemSpace = getDimensionPixels(R.dimen.launcher_indicator_item_space);
        if (itemSpace >= 0) {
            indicator.itemSpace = itemSpace;
            indicator.layoutItems();
            indicator.invalidate();
        }
        indicatorContainer.addView(indicator, params6);

        // Runs before registering for THEME_CHANGED, so the first theme pass does not depend on a
        // notification.
        onThemeChanged();

        // 注册通知
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);

        // 设置样式
        Drawable bg = Theme.barBackground;
        if (tabBar != null) {
            tabBar.setBackgroundDrawable(bg);
        }
        // No tabs exist yet and currentTab is -1, so these calls only store the colors and
        // backgrounds; updateTabStyles applies them once a tab is selected.
        setTabTextColor(0, 0xFF00FF00);
        setTabTextColor(1, 0xFFFFFFFF);
        resetTabBackground(0);
        resetTabBackground(1);

        // The main cursor is drawn in a plain color (style 0); its width stays 0 until
        // updateLayout splits the bar width between the tabs.
        cursor.mWidth = cursorWidth;
        cursor.mHeight = cursorHeight;
        cursor.mPadding = cursorPadding;
        cursor.mColor = cursorColor;
        cursor.mStyle = 0;

        Theme theme = ThemeManager.getInstance().theme;
        indicatorCursor.mWidth = (int) Theme.getDimen(R.dimen.tabbar_indicator_cursor_width);
        indicatorCursor.mHeight = (int) Theme.getDimen(R.dimen.tabbar_indicator_height);
        indicatorCursor.mPadding = (int) Theme.getDimen(R.dimen.tabbar_indicator_cursor_padding);
        indicatorCursor.mDrawable = theme.getDrawable("indicator_cursor.9.png");
        // The indicator cursor uses style 2 and a nine-patch drawable instead of a color.
        indicatorCursor.mStyle = 2;
        indicatorCursor.setBackgroundDrawable(theme.getDrawable("menu_indicator_bg.fixed.9.png"));
    }

    private static int getDimensionPixels(int resId) {
        return (int) Theme.getDimen(resId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Restyles titles and recomputes the cursor width and offset for the new size.
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateTabStyles(true, true, false);
        updateLayout();
    }

    /**
     * Tab被点击事件处理
     */
    public void onClick(View v) {
        // Must match the id base used in addTab; subtracting it recovers the index of the clicked
        // tab.
        final int tabTextViewIdStart = 150929408;
        int tab = v.getId() - tabTextViewIdStart;
        // 切换到点击的Tab页面
        this.setCurrentTab(tab, true);
        if (listener != null) {
            listener.onTabChangedByTitle(tab);
        }
    }

    /**
     * Called when the pager begins moving to tabIndex; only the title text colors change here, and
     * backgrounds follow in onTabChanged.
     */
    public void onTabChangeStart(int tabIndex, int tabIndicatorOffset) {
        currentTab = tabIndex;
        updateTabStyles(true, false, false);
        if (listener != null) {
            listener.onTabChangeStart(tabIndex, tabIndicatorOffset);
        }
    }

    /**
     * If the tab changed, text colors and backgrounds are both restyled; if it stayed the same,
     * only backgrounds are refreshed.
     */
    public void onTabChanged(int tabIndex, int tabIndicatorOffset) {
        if (currentTab != tabIndex) {
            currentTab = tabIndex;
            updateTabStyles(true, true, false);
        } else {
            updateTabStyles(false, true, false);
        }
        if (listener != null) {
            listener.onTabChanged(tabIndex, tabIndicatorOffset);
        }
        if (indicator != null && indicator.getVisibility() == View.VISIBLE) {
            indicator.setCurrentTab(tabIndex);
        }
    }

    /**
     * Maps the pager's scroll position onto the cursors and the indicator.
     */
    public void onTabSliding(int scrollOffset, int colorOffset) {
        // Total scroll width of all pages; for example, a 300 px pager, no spacing and 3 tabs
        // gives 900.
        int currentTabWidth = (pager.getWidth() + pager.getPageSpacing()) * tabItems.size();
        // The cursor moves across the bar's inner width in the same ratio; with a 300 px bar and
        // scrollOffset 450, the ratio is 0.5 and the offset is 150.
        cursorOffset = (int) (((tabBar.getWidth() - tabBar.getPaddingLeft() - tabBar.getPaddingRight())) * (scrollOffset / (float) currentTabWidth));
        cursor.setOffset(cursorOffset);
        if (indicatorCursor != null && indicatorCursor.getVisibility() == View.VISIBLE) {
            float cursorMoveOffset = indicatorCursor.getMeasuredWidth() * (scrollOffset / (float) currentTabWidth);
            indicatorCursor.setOffset((int) cursorMoveOffset);
        }
        // The indicator steps its current item one widget-width at a time. For example, with width
        // 300, currentIndex 0 and scrollOffset 650, remain goes 650, then 350 (index 1), then 50
        // (index 2), and the progress is 2 with 50/300.
        if (indicator != null && indicator.getVisibility() == View.VISIBLE) {
            int tab = this.getWidth();
            int currentOffset = indicator.currentIndex;
            int targetOffset = scrollOffset;
            if (targetOffset > tab * currentOffset) {
                int remain = targetOffset - tab * currentOffset;
                while (remain > tab) {
                    remain -= tab;
                    indicator.setCurrentTab(++currentOffset);
                }
                indicator.setScrollProgress(2, remain / (float) tab);
            } else {
                int remain = (tab * currentOffset) - targetOffset;
                while (remain > tab) {
                    remain -= tab;
                    indicator.setCurrentTab(--currentOffset);
                }
                indicator.setScrollProgress(1, remain / (float) tab);
            }
        }
    }

    /**
     * Always returns false.
     */
    public boolean onTabSlideOut() {
        return false;
    }

    /**
     * Clears all tabs and pages and deselects; titles added afterwards get ids starting from the
     * base again, matching their new indices.
     */
    public final void reset() {
        currentTab = -1;
        tabItems.clear();
        tabContainer.removeAllViews();
        pager.removeAllViews();
    }

    /**
     * Gives the selected title style slot 1 and every other title slot 0. Backgrounds are set only
     * when forced or when at least one background drawable is non-null.
     */
    private void updateTabStyles(boolean isChangeTextColor, boolean isChangeBackground, boolean isForceBackground) {
        if (currentTab < 0 || tabItems == null || currentTab >= tabItems.size()) {
            // do nothing
        } else {
            int tabCount = tabItems.size();
            for (int i = 0; i < tabCount; i++) {
                int styleIndex = i == currentTab ? 1 : 0;
                View textView = tabContainer.getChildAt(i);
                if (isChangeTextColor && textView instanceof TextView) {
                    ((TextView) textView).setTextColor(tabTextColors[0 + styleIndex]);
                }
                if (isChangeBackground
                    && (isForceBackground || tabBackgrounds[0] != null || tabBackgrounds[1] != null)) {
                    textView.setBackgroundDrawable(tabBackgrounds[0 + styleIndex]);
                }
            }
        }
    }

    /**
     * Splits the bar width evenly between the tabs for the cursor. For example, 300 px inner
     * width, 3 tabs and currentTab 1 give width 100, scrollOffset 300, total 900, and offset
     * 300*(300/900)=100.
     */
    public final void updateLayout() {
        // 设置游标位置和大小
        int tabCount = tabItems.size();
        if (tabCount > 0) {
            // tabbar的宽度，去掉padding
            int n = tabBar.getMeasuredWidth() - tabBar.getPaddingLeft() - tabBar.getPaddingRight();
            // 均分
            int averageCount = n / tabCount;
            int scrollOffset = currentTab * n;
            int currentTabWidth = n * tabCount;
            cursorOffset = (int) (n * (scrollOffset / (float) currentTabWidth));
            cursorWidth = averageCount;
            cursor.mWidth = cursorWidth;
            // With no selection (-1) the width is still updated, but the offset is left unchanged.
            if (currentTab >= 0) {
                cursor.setOffset(cursorOffset);
            }
            cursor.invalidate();
        }
        
        // 设置指示器
        if ((indicator != null) && (indicator.getVisibility() == View.VISIBLE)) {
            TabIndicator indicator1 = indicator;
            // When the tab count changes, the indicator's item rectangles are rebuilt and its
            // index is set to the last item, or -1 when there are none; it is then moved to item
            // 0.
            if (tabCount >= 0 && tabCount != indicator1.itemCount) {
                indicator1.itemCount = tabCount;
                if (indicator1.itemCount == 0) {
                    indicator1.currentIndex = -1;
                } else {
                    indicator1.currentIndex = indicator1.itemCount - 1;
                }
                indicator1.itemRects = new RectF[indicator1.itemCount];
                for (int n = 0; n < indicator1.itemCount; n++) {
                    indicator1.itemRects[n] = new RectF();
                }
                indicator1.layoutItems();
                indicator1.invalidate();
            }
            indicator.setCurrentTab(0);
        }
    }

    /**
     * The title's id is the base plus its index at the time it is added, which onClick reverses.
     * The title takes weight 1, so all titles share the row equally.
     */
    public final void addTab(View view, String title) {
        final int tabTextViewIdStart = 150929408;
        // manually create the tab item's name/indicator view
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        titleView.setId(tabTextViewIdStart + tabItems.size());
        titleView.setOnClickListener(this);
        LinearLayout.LayoutParams tabItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
        tabItemParams.weight = 1;

        tabContainer.addView(titleView, tabItemParams);
        pager.addView(view);
        TabInfo tabItem = new TabInfo(view, titleView);
        tabItems.add(tabItem);
    }

    /**
     * Ignores out-of-range indices. The pager moves first and the field is updated after it; the
     * pager's callbacks also set currentTab.
     */
    public final void setCurrentTab(int tabIndex, boolean smooth) {
        if (tabIndex < 0 || tabItems == null || tabIndex >= tabItems.size()) {
            return;
        }
        pager.snapToTab(tabIndex, smooth);
        currentTab = tabIndex;
    }

    public final void showIndicator() {
        if (indicator != null) {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    public final void hideIndicator() {
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
        }
    }

    public final void hideTabs() {
        tabContainer.setVisibility(View.GONE);
    }

    public final void hideCursor() {
        cursor.setVisibility(View.GONE);
    }

    private void setTabTextColor(int tab, int style) {
        if (tab > 1 || tab < 0) {
            return;
        }
        tabTextColors[tab] = style;
        updateTabStyles(true, true, false);
    }

    private void resetTabBackground(int tab) {
        if (tab > 1 || tab < 0) {
            return;
        }
        tabBackgrounds[tab] = null;
        updateTabStyles(false, true, true);
    }

    /**
     * Reads the pager's current tab, not the currentTab field.
     */
    public final int getCurrentTab() {
        return pager.getCurrentTab();
    }

    public final TabPager.Direction getDirection() {
        return pager == null ? null : pager.mDirection;
    }

    /**
     * Returns -1 when the tab list is empty.
     */
    public final int getLastTabIndex() {
        return tabItems == null ? 0 : tabItems.size() - 1;
    }

    public final void setIndicatorColor(int color) {
        TabIndicator indicator1 = indicator;
        indicator1.mPaint.setColor(color);
        indicator1.invalidate();
    }

    /**
     * Child drawing caches stay disabled whatever value is passed.
     */
    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(false);
    }

    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(false);
    }

    /**
     * Overridden with empty bodies, so the base class's start and end handling does not run.
     */
    @Override
    protected void onAnimationStart() {
    }

    @Override
    protected void onAnimationEnd() {
    }

    /**
     * In cache mode the hierarchy is drawn into cacheBitmap only when needsCacheRedraw is set, and
     * that bitmap is copied to the screen. If the bitmap cannot be created, cache mode is turned
     * off and the view draws normally from then on.
     */
    @Override
    public void draw(Canvas canvas) {
        if (useCache) {
            isCaching = true;
            if (cacheBitmap == null) {
                cacheBitmap = BitmapUtils
                    .createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                if (cacheBitmap == null) {
                    useCache = false;
                    isCaching = false;
                    super.draw(canvas);
                    return;
                } else {
                    cacheCanvas.setBitmap(cacheBitmap);
                }
            }
            if (needsCacheRedraw) {
                // Clears the bitmap to transparent so pixels from the previous frame do not show
                // through.
                cacheBitmap.eraseColor(0);
                super.draw(cacheCanvas);
                needsCacheRedraw = false;
            }
            canvas.drawBitmap(cacheBitmap, 0, 0, Utilities.commonPaint);
        } else {
            super.draw(canvas);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While caching, the last measured size is reused unless it is still zero in either
        // dimension.
        if ((!isCaching) || (getMeasuredWidth() == 0) || (getMeasuredHeight() == 0)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isCaching) {
            super.onLayout(changed, l, t, r, b);
        }
    }

    public void notify(Notification2 notification) {
        if (NotificationIds.THEME_CHANGED == notification.id) {
            onThemeChanged();
        }
    }

    /**
     * Lets this layout's own draw run and schedules a redraw.
     */
    private void onThemeChanged() {
        this.setWillNotDraw(false);
        this.invalidate();
    }

    public void onBeginDragged() {
    }
}
