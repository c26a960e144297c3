/*
 * Forwards any click to the channel bar's observer as action 529 with no params; the clicked view
 * is ignored.
 */
package com.uc.infoflow.channel.widget.channel;

import android.view.View;

final class ActionClickListener implements android.view.View.OnClickListener
{
	final InfoFlowChannelBar host;

	ActionClickListener(InfoFlowChannelBar channelBar)
	{
		host = channelBar;
	}

	@Override
	public final void onClick(View view)
	{
		host.observer.handleAction(529, null, null);
	}
}
