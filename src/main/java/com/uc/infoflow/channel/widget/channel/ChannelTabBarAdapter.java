/*
 * Channel tab bar whose tabs are TabItemView instances built from the tab data. The first tab gets
 * special colours when the default preference is on. createTabView builds each tab, and
 * onThemeChanged re-applies the same configuration to every existing tab after the base theme
 * update.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.infoflow.channel.widget.channel.tabbar.ChannelTabBar;
import com.uc.infoflow.channel.widget.channel.tabbar.TabItemView;

import java.util.List;

final class ChannelTabBarAdapter extends ChannelTabBar
{
	final ChannelLinearContentTab host;

	ChannelTabBarAdapter(ChannelLinearContentTab tabBarHolder, Context context, List list, IUiObserver observer, int i)
	{
		super(context, list, observer, i);
		host = tabBarHolder;
	}

	@Override
	protected final DotIndicatorView createTabView(ScrollableTabBar.TabData tabData, int position)
	{
		DotIndicatorView tabView = new TabItemView(getContext());
		if (tabData != null)
		{
			String title = TextUtils.isEmpty(tabData.mTitle) ? "" : tabData.mTitle;
			// The tab id is stored in the view's timestamp field, and a null or empty title
			// becomes an empty string.
			tabView.timestamp = tabData.mId;
			((TabItemView) tabView).setText(title);
			if (tabData instanceof ScrollableTabBar.IconTabData)
				((TabItemView) tabView).setIconUrl(((ScrollableTabBar.IconTabData) tabData).mIconUrl);
		}
		// Clicks go to the bar itself. With null tab data the view gets only this listener, with
		// no text, styling or tips binding.
		tabView.setOnClickListener(this);
		if (tabData != null)
		{
			configureTabView(tabView);
			tabView.bindTipsModel(tabData.mId);
			// At creation the first tab gets the orange and red colour pair. After a theme change
			// it gets orange for both colours.
			if (position == 0 && ChannelUtils.isDefaultPrefOn())
			{
				int color1 = ResTools.getColor("constant_orange");
				int color2 = ResTools.getColor("constant_red");
				((TabItemView) tabView).setColors(color1, color2);
			}
		}
		return tabView;
	}

	@Override
	public final void onThemeChanged()
	{
		super.onThemeChanged();
		int tabCount = getChildCount();
		for (int i = 0; i < tabCount; i++)
		{
			View tabView = getChildAt(i);
			if (tabView instanceof DotIndicatorView)
			{
				configureTabView((DotIndicatorView) tabView);
				if (i == 0 && ChannelUtils.isDefaultPrefOn() && (tabView instanceof TabItemView))
				{
					int color = ResTools.getColor("constant_orange");
					((TabItemView) tabView).setColors(color, color);
				}
			}
		}

		// Fade edges are refreshed after all the tabs, so they pick up the new theme as well.
		updateFadeEdgeColors();
	}
}
