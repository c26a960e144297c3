/*
 * Tips-window listener held for a WeMediaController. Both the tips click and the toolbar subscribe
 * click have empty bodies, so neither does anything.
 */
package com.uc.infoflow.business.wemedia.controller;

import com.uc.infoflow.business.wemedia.homepage.view.SubscriberTipsWindow;

final class TipsListener implements SubscriberTipsWindow.IListener 
{
    final WeMediaController owner;
    
    TipsListener(WeMediaController weMediaController) 
    {
        this.owner = weMediaController;
    }
    
    @Override
    public final void onTipsClick() 
    {
    }

    @Override // com.uc.infoflow.business.wemedia.homepage.view.SubscriberTipsWindow.IListener
	public final void onToolbarSubscribeItemClick() 
	{
		
	}
}
