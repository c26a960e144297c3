/*
 * Applies a loaded response to a content tab, then asks the presenter to post its delayed refresh.
 * The refresh is scheduled only after handleResponse returns, so it follows the tab's update.
 */
package com.uc.infoflow.channel.widget.channel;

import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;

public final class TabLoadRunnable implements Runnable
{
	final ChannelPresenter presenter;
	final InfoFlowChannelContentTab tab;
	final boolean refresh;
	final InfoFlowResponse response;
	
	public TabLoadRunnable(ChannelPresenter host, InfoFlowChannelContentTab tab, boolean refresh, InfoFlowResponse response)
    {
        this.presenter = host;
        this.tab = tab;
        this.refresh = refresh;
        this.response = response;
    }

    @Override
    public final void run()
    {
    	tab.handleResponse(refresh, response);
    	presenter.postRefreshDelayed();
    }
}
