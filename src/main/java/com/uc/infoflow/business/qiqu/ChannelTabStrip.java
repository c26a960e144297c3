package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.text.TextUtils;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.channel.tabbar.ChannelTabBar;
import com.uc.infoflow.channel.widget.channel.tabbar.TabItemView;

import java.util.List;

/**
 * Tab strip that scrolls and builds TabItemView tabs, coloured by the tab's text colour when it
 * has one.
 */
public final class ChannelTabStrip extends ChannelTabBar {
    public ChannelTabStrip(Context context, List list, IUiObserver iUiObserver) {
        super(context, list, iUiObserver);
    }

    @Override
    protected final DotIndicatorView createTabView(ScrollableTabBar.TabData tabInfo, int index) {
        TabItemView tabItem = new TabItemView(getContext());
        if (tabInfo != null) {
            // A null or empty title becomes "" so the text is never null.
            String title = TextUtils.isEmpty(tabInfo.mTitle) ? "" : tabInfo.mTitle;
            tabItem.setText(title);
            if (tabInfo instanceof ScrollableTabBar.IconTabData) {
                tabItem.setIconUrl(((ScrollableTabBar.IconTabData) tabInfo).mIconUrl);
            }
        }
        // Click listener is set even when tabInfo is null, so every tab routes clicks to the
        // strip.
        tabItem.setOnClickListener(this);
        // Styling, selection and colors apply only when there is tab info.
        if (tabInfo != null) {
            configureTabView(tabItem);
            // Only index 0 starts selected, regardless of the current tab.
            if (index == 0) {
                tabItem.setSelected(true);
            }
            tabItem.bindTipsModel(tabInfo.mId);
            if (tabInfo instanceof ScrollableTabBar.IconTabData) {
                tabItem.setColors(ResTools.getColor("constant_black50"), ChannelUtils.getNightAdjustedColor(((ScrollableTabBar.IconTabData) tabInfo).mTextColor));
            }
        }
        return tabItem;
    }

    @Override
    protected final void configureTabView(DotIndicatorView tabItem) {
        // Tab items of any other type are left unstyled.
        if (tabItem instanceof TabItemView) {
            int titleFontSize = ResTools.getDimenInt(R.dimen.infoflow_channel_title_font_size);
            int titleMargin = ResTools.getDimenInt(R.dimen.infoflow_channel_title_text_margin);
            ((TabItemView) tabItem).setTextSize(titleFontSize);
            // The title margin is applied as left and right padding only.
            tabItem.setPadding(titleMargin, 0, titleMargin, 0);
            NetImageWrapper iconView = ((TabItemView) tabItem).iconView;
            if (iconView != null) {
                iconView.onThemeChange();
            }
        }
    }
}
