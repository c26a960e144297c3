/*
 * Turns a content tab's pull-to-refresh events into actions. A first-level pull sends action 23
 * and marks the content wrapper. A second-level pull clears that mark, sends action 315 and
 * updates the tab. A timeout is reported with the tab's channel id.
 */
package com.uc.infoflow.channel.widget.channel;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.widget.base.pulltorefresh.AbstractPull2RefreshViewWrapper;

final class ChannelRefreshCallback implements AbstractPull2RefreshViewWrapper.PullToRefreshCallback
{
	final InfoFlowChannelContentTab tab;
	ChannelRefreshCallback(InfoFlowChannelContentTab contentTab)
	{
		tab = contentTab;
	}

	@Override
	public final void onFirstLevelRefresh(AbstractPull2RefreshViewWrapper wrapper)
	{
		// Nothing happens if the tab has no observer, or if the secondary wrapper is missing or
		// not attached to a parent.
		if (tab.observer == null || tab.secondaryWrapper == null || tab.secondaryWrapper.getParent() == null)
			return;
		Params param = Params.obtain();
		param.put(ParamKeys.IS_REFRESH, true);
		// The wrapper's auto flag and refresh reason are sent with action 23. The params
		// are recycled right after.
		param.put(ParamKeys.IS_AUTO, tab.secondaryWrapper.autoRefresh);
		param.put(ParamKeys.REFRESH_TYPE, tab.secondaryWrapper.refreshReason);
		tab.handleAction(23, param, null);
		param.recycle();
		TabIndicatorHolder.reserved();
		tab.contentWrapper.setFirstLevelRefresh(true);
	}

	@Override
	public final void onSecondLevelRefresh(AbstractPull2RefreshViewWrapper wrapper)
	{
		// With no observer the wrapper flag, action 315 and the tab update are all skipped.
		if (tab.observer == null)
		{
			return;
		}
		else 
		{
			if (tab.contentWrapper != null)
				tab.contentWrapper.setFirstLevelRefresh(false);
			if (tab.observer != null)
				tab.observer.handleAction(315, null, null);
			tab.updateSearchOrCard();
			return;
		}
	}

	@Override
	public final void onRefreshTimeOut(AbstractPull2RefreshViewWrapper wrapper)
	{
		InfoFlowStatReporter.getInstance();
		InfoFlowStatReporter.reportTimeOut(tab.getChannelId());
	}
}
