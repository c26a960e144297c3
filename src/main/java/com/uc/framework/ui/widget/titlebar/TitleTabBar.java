/*
 * Tab strip for TabTitleBar. createTabView turns each TabData into a RedDotBadge, registers this
 * strip as its click listener and styles it through configureTabView. onScrollPositionChanged
 * forwards the new index to the owning bar's uiObserver as a Params event.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.text.TextUtils;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.infoflow.channel.widget.base.SlideController;

/**
 * 标题栏的Tab, 本类只负责根据 TabData 创建 Tab 视图及接收回调
 */
final class TitleTabBar extends SlideController {
    
    final TabTitleBar owner;

    TitleTabBar(TabTitleBar titleBar, Context context) {
        super(context);
        owner = titleBar;
    }

    @Override
    protected final DotIndicatorView createTabView(ScrollableTabBar.TabData info, int index) {
        DotIndicatorView tabView = null;
        
        // A null TabData yields a null tab view rather than an exception.
        if (info != null) {
            String title = info.mTitle;
            // Null or empty titles are shown as the fixed text "unknown".
            if (TextUtils.isEmpty(title)) {
                title = "unknown";
            }
            RedDotBadge textView = new RedDotBadge(getContext());
            textView.setText(title);
            textView.setOnClickListener(this);
            
            // 设置样式
            configureTabView(textView);
            tabView = textView;
        }
        
        return tabView;
    }
    
    @Override
    protected final void configureTabView(DotIndicatorView view) {
        // Views that are not RedDotBadge instances are left unstyled.
        if (view instanceof RedDotBadge) {
            RedDotBadge textTabView = (RedDotBadge) view;
            int textSize = ResTools.getDimenInt(R.dimen.infoflow_channel_title_font_size);
            textTabView.setTextSize(textSize);
            textTabView.applyDefaultColors();
        }
    }
    
    @Override
    protected final void onScrollPositionChanged(int index, int in) {
        super.onScrollPositionChanged(index, in);
        // Without an observer the change still goes through super but is not reported further.
        // Otherwise a pooled event carrying only TAB_INDEX is sent as action 200. It is handed
        // back with recycle() right after handleAction returns, so it is only meant to be read
        // during that call.
        if (owner.uiObserver != null) {
            Params event = Params.obtain();
            event.put(ParamKeys.TAB_INDEX, index);
            owner.uiObserver.handleAction(200, event, null);
            event.recycle();
        }
    }
}
