/*
 * Notification for a subscription change: message holds the account id, and subscribed holds the
 * new state. The state is always LOAD_SUCCESS.
 */
package com.uc.infoflow.business.wemedia.controller;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

public final class SubscribeNotifyItem extends NotifyItem 
{
    public boolean subscribed;
    
    public SubscribeNotifyItem(String message, boolean isSubscribed) 
    {
        this.message = message;
        this.subscribed = isSubscribed;
        super.state = State.LOAD_SUCCESS;
    }
}
