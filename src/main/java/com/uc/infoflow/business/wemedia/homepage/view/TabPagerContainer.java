/*
 * Stacks a scrollable tab bar above a horizontal tab pager and keeps the two in step. Pages are
 * added with addTab and titles are set through setTabs. The pager's drag, slide and change
 * callbacks are forwarded to the tab bar, and tab changes also go to tabChangedListener. Action
 * 200 from the tab bar moves the pager to the chosen tab, and selectTab switches both from code.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.OnTabChangedListener;
import com.uc.framework.ui.widget.TabPager;
import com.uc.framework.ui.widget.TabPagerListener;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.bean.Column;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TabPagerContainer extends LinearLayout implements TabPagerListener, IUiObserver {
    OnTabChangedListener tabChangedListener;
    int currentTab;
    /**
     * Counts pages added through addTab since the last reset; selectTab uses it as the upper bound
     * for valid indices.
     */
    protected int tabCount;
    WemediaTabBar titleBar;
    private TabPager tabPager;

    public TabPagerContainer(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.titleBar = new WemediaTabBar(getContext(), this);
        addView(this.titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.titlebar_height)));
        this.tabPager = new TabPager(getContext());
        this.tabPager.setListener(this);
        // Height 0 with weight 1 lets the pager fill whatever height the title bar leaves.
        addView(this.tabPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    public final void selectTab(int index, boolean isSmooth) {
        // Out-of-range indices are ignored, e.g. index 3 with tabCount 3 does nothing.
        if (index < this.tabCount && index >= 0) {
            // The pager reports only a move: the tab it already shows is reported as entered from
            // none (-1), which the listener takes as the tab's first show (its list loads).
            if (index == this.tabPager.getCurrentTab() && this.tabChangedListener != null) {
                this.tabChangedListener.onTabChanged(index, -1);
            }
            this.tabPager.snapToTab(index, false);
            this.titleBar.selectTab(index);
        }
    }

    public void reset() {
        // Clears only the pager pages and the count; the tab bar's titles stay until setTabs is
        // called again.
        this.tabPager.removeAllViews();
        this.tabCount = 0;
    }

    public final void addTab(View tabView) {
        this.tabCount++;
        this.tabPager.addView(tabView);
    }

    @Override
    public void onBeginDragged() {
        this.titleBar.onDragStart(getMeasuredWidth());
    }

    @Override
    public void onTabChangeStart(int current, int destination) {
        this.titleBar.prepareTabChange();
    }

    @Override
    public void onTabChanged(int oldIndex, int newIndex) {
        this.currentTab = oldIndex;
        if (this.tabChangedListener != null) {
            this.tabChangedListener.onTabChanged(oldIndex, newIndex);
        }
        this.titleBar.scrollToSelected(oldIndex, newIndex);
    }

    @Override
    public void onTabSliding(int current, int offset) {
        this.titleBar.onSliding(getMeasuredWidth(), current);
    }

    @Override
    public boolean onTabSlideOut() {
        return false;
    }

    public void onThemeChange() {
    }

    @Override
    public boolean handleAction(int actionId, Params params, Params returnValue) {
        boolean handled = false;
        if (actionId == 200) {
            if (params != null) {
                // params must hold non-null TAB_INDEX and SWITCH_TAB values, since both are cast
                // and unboxed; when SWITCH_TAB is false the pager does not move.
                int index = ((Integer) params.get(ParamKeys.TAB_INDEX)).intValue();
                if (((Boolean) params.get(ParamKeys.SWITCH_TAB)).booleanValue()) {
                    this.currentTab = index;
                    this.tabPager.snapToTab(index, true);
                }
                handled = true;
            }
            // Action 200 is reported as handled even when params is null; every other id returns
            // false.
            return true;
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Gives the tab bar its width once, on the first layout where that width is still 0; later
        // size changes do not update it.
        if (this.titleBar.viewWidth == 0) {
            this.titleBar.viewWidth = getMeasuredWidth();
        }
    }

    protected final void setTabs(List<Column> tabs) {
        if (tabs != null) {
            List data = new ArrayList();
            for (Column tab : tabs) {
                String title = tab.colName;
                // Columns with an empty name get no tab, so tab positions can differ from list
                // positions: for names A, empty, B the bar gets two tabs, A at 0 and B at 1.
                if (!StringUtils.isEmpty(title)) {
                    ScrollableTabBar.TabData tabData = new ScrollableTabBar.TabData();
                    tabData.mTitle = title;
                    // colId must not be null; ids come from hashCode, so two different colIds can
                    // get the same id.
                    tabData.mId = tab.colId.hashCode();
                    data.add(tabData);
                }
            }
            this.titleBar.setTabs(data);
        }
    }
}
