package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.text.TextUtils;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.infoflow.channel.widget.base.TabItemView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.channel.tab.ChannelTabItemView;
import com.uc.infoflow.channel.widget.channel.tab.TabStripBase;

import java.util.List;

/**
 * Tab strip that scrolls and builds ChannelTabItemView tabs.
 */
public final class ChannelTabStrip extends TabStripBase {
    public ChannelTabStrip(Context context, List list, IUiObserver iUiObserver) {
        super(context, list, iUiObserver);
        this.scrollable = true;
    }

    @Override
    protected final TabItemView createTabItem(ScrollableTabBar.TabInfo tabInfo, int index) {
        TabItemView tabItem = new ChannelTabItemView(getContext());
        if (tabInfo != null) {
            // A null or empty title becomes "" so the text is never null.
            String title = TextUtils.isEmpty(tabInfo.mTitle) ? "" : tabInfo.mTitle;
            ((ChannelTabItemView) tabItem).setText(title);
            if (tabInfo instanceof ScrollableTabBar.ColoredTabInfo) {
                ((ChannelTabItemView) tabItem).setBadgeColor(((ScrollableTabBar.ColoredTabInfo) tabInfo).badgeColor);
            }
        }
        // Click listener is set even when tabInfo is null, so every tab routes clicks to the
        // strip.
        tabItem.setOnClickListener(this);
        // Styling, selection and colors apply only when there is tab info.
        if (tabInfo != null) {
            styleTabItem(tabItem);
            // Only index 0 starts selected, regardless of the current tab.
            if (index == 0) {
                tabItem.setSelected(true);
            }
            tabItem.setIndicatorVisible(tabInfo.indicatorVisible);
            if (tabInfo instanceof ScrollableTabBar.ColoredTabInfo) {
                ((ChannelTabItemView) tabItem).setColors(ResTools.getColor("constant_black50"), ChannelUtils.getNightAdjustedColor(((ScrollableTabBar.ColoredTabInfo) tabInfo).colorValue));
            }
        }
        return tabItem;
    }

    @Override
    protected final void styleTabItem(TabItemView tabItem) {
        // Tab items of any other type are left unstyled.
        if (tabItem instanceof ChannelTabItemView) {
            int titleFontSize = ResTools.getDimenInt(R.dimen.infoflow_channel_title_font_size);
            int titleMargin = ResTools.getDimenInt(R.dimen.infoflow_channel_title_text_margin);
            ((ChannelTabItemView) tabItem).setTextSize(titleFontSize);
            // The title margin is applied as left and right padding only.
            tabItem.setPadding(titleMargin, 0, titleMargin, 0);
            NetImageWrapper iconView = ((ChannelTabItemView) tabItem).iconView;
            if (iconView != null) {
                iconView.onThemeChange();
            }
        }
    }
}
