/*
 * Title bar whose centre holds a two-tab slider, placed right of the back button. The tabs are
 * replied comments with id 0 and push messages with id 1, both built in the constructor. The
 * IUiObserver passed in is stored on this bar, and TitleTabBar reads it through its owner
 * reference to report tab changes. The action area is a DefaultActionBar that reports item clicks
 * back to this bar.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.titlebar.actionbar.ActionBar;
import com.uc.framework.ui.widget.titlebar.actionbar.DefaultActionBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.infoflow.channel.widget.base.SlideController;

import java.util.ArrayList;

/**
 * 有Tab 的Title Bar
 */
public final class TabTitleBar extends BaseTitleBar {
    
    /**
     * Tab栏
     */
    public SlideController tabBar;
    
    /**
     * UiEvent回调
     */
    IUiObserver uiObserver;
    
    private ArrayList tabItems;
    
    public TabTitleBar(Context context, ITitleBarListener listener, IUiObserver uiCallback) {
        super(context, listener);
        // Stored before the tab bar is created, so the field is already set when TitleTabBar first
        // looks it up through owner.
        this.uiObserver = uiCallback;
        
        // 初始化tab item
        tabItems = new ArrayList();
        ScrollableTabBar.TabData tab = new ScrollableTabBar.TabData();
        tab.mTitle = ResTools.getUCString(R.string.replied_comments);
        tab.mId = 0;
        tabItems.add(tab);
        tab = new ScrollableTabBar.TabData();
        tab.mTitle = ResTools.getUCString(R.string.push_message);
        tab.mId = 1;
        tabItems.add(tab);
        
        tabBar = new TitleTabBar(this, getContext());
        tabBar.setTabItems(tabItems);
        // Tab data must be set before selection; the bar starts on index 0, the replied-comments
        // tab.
        tabBar.setSelectedChild(0);
        tabBar.onThemeChanged();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.title_bar_back);
        
        // 右侧留出 38dp 的边距
        params.rightMargin = ResTools.dpToPxI(38);
        addView(tabBar, params);
    }

    @Override
    public final ActionBar createActionBar() {
        return new DefaultActionBar(getContext(), this);
    }
}
