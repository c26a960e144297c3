/*
 * Runnable that shows the controller's tips window and then sets a stored boolean flag to true.
 * Because the flag is written after the call, it is set only once show() returns without throwing.
 */
package com.uc.infoflow.business.wemedia.controller;

import com.uc.model.KeyValueStore;

final class TipsShowTask implements Runnable 
{
    final WeMediaController owner;
    
    TipsShowTask(WeMediaController weMediaController) 
    {
        this.owner = weMediaController;
    }
    
    @Override
    public final void run() 
    {
    	WeMediaController.getTipsWindow(this.owner).show();
        KeyValueStore.setBoolean("186009ADE60FBBEB19BAD03C2CE9FD56", true);
    }
}
