/*
 * Handles the notify-feed reply for a WeMediaPage by reading two flags, one from the reply's
 * height and one from its width. A height of 1 marks the page subscribed and any other value marks
 * it unsubscribed. A width of 1 sends action 33 to the page's UI observer together with the page's
 * checkingUpdate flag. Errors are ignored.
 */
package com.uc.infoflow.business.wemedia.controller;

import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.bean.model.WemediaImageInfo;

import java.util.List;

final class FeedObserver implements Observer 
{
    final WeMediaPage owner;
    
    FeedObserver(WeMediaPage weMediaPage) 
    {
        this.owner = weMediaPage;
    }
    
    @Override
    public final void onSuccess(Object response, List extras) 
    {
        WemediaImageInfo info = (WemediaImageInfo) response;
        // A null reply leaves both the subscribed flag and the UI untouched.
        if (info != null) 
        {
            boolean subscribed;
            if (info.height == 1) 
            {
                subscribed = true;
            } 
            else 
            {
                subscribed = false;
            }
            this.owner.subscribed = subscribed;
            if (info.width == 1) 
            {
                Params params = Params.obtain();
                // Sends the checkingUpdate value the page holds when the reply arrives. The params
                // are recycled as soon as handleAction returns.
                params.put(ParamKeys.KEY_CHECKING_UPDATE, this.owner.checkingUpdate);
                this.owner.uiObserver.handleAction(33, params, null);
                params.recycle();
            }
        }
    }
    
    @Override
    public final void onError(ErrorResponse error, List extras) 
    {
        
    }
}
