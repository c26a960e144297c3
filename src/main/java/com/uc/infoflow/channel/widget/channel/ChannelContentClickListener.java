/*
 * Sends action 19 to the content tab's observer on any click, and does nothing while that observer
 * is null; the clicked view is ignored.
 */
package com.uc.infoflow.channel.widget.channel;

import android.view.View;

final class ChannelContentClickListener implements android.view.View.OnClickListener
{
	final InfoFlowChannelContentTab tab;

	ChannelContentClickListener(InfoFlowChannelContentTab contentTab)
	{
		tab = contentTab;
	}

	@Override
	public final void onClick(View view)
	{
		if (tab.observer != null)
			tab.observer.handleAction(19, null, null);
	}
}
