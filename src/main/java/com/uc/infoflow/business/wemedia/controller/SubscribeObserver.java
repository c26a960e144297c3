/*
 * Turns a subscription reply into a notification and a toast. On success it reads subscribed and
 * mediaId from the extras. It then notifies the SubscribeModel's observers with a
 * SubscribeNotifyItem and shows a follow or unfollow toast. Any request error shows the failure
 * toast.
 */
package com.uc.infoflow.business.wemedia.controller;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.netapiwrapper.ErrorResponse;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.business.wemedia.bean.WemediaResponse;
import com.uc.util.base.string.StringUtils;

import java.util.List;

final class SubscribeObserver implements Observer 
{
    final SubscribeModel callback;
    
    SubscribeObserver(SubscribeModel subscribeModel) 
    {
        this.callback = subscribeModel;
    }
    
    @Override
    public final void onSuccess(Object response, List extras) 
    {
    	WemediaResponse.Result data = (WemediaResponse.Result) response;
        // A null reply, or fewer than two extras, does nothing at all: no notification and no
        // toast.
        if (data != null && extras.size() > 1) 
        {
            // Index 0 must be a Boolean and index 1 a String, matching the order of addExtra in
            // SubscribeModel.subscribe. Swapping that order there would throw a ClassCastException
            // here.
            boolean subscribed = (Boolean) extras.get(0);
            String mediaId = (String) extras.get(1);
            // A reply without the account's id counts as failure: observers are not told and the failure toast shows.
            if (!StringUtils.isNotEmpty(data.id)) 
            {
                ToastManager.getInstance().showToast((byte) 5, "请求失败", 1000, ResTools.getColor("default_grayblue"));
            } 
            else 
            {
                this.callback.notifyObservers(new SubscribeNotifyItem(mediaId, subscribed));
                // Picks the toast from the requested action, not from the reply: true was a
                // follow, false an unfollow.
                if (subscribed) 
                {
                    ToastManager.getInstance().showToast((byte) 5, "关注成功", 1000, ResTools.getColor("default_grayblue"));
                } 
                else 
                {
                    ToastManager.getInstance().showToast((byte) 5, "已取消关注", 1000, ResTools.getColor("default_grayblue"));
                }
            }
        }
    }
    
    @Override
    public final void onError(ErrorResponse response, List extras) 
    {
    	ToastManager.getInstance().showToast((byte) 5, "请求失败", 1000, ResTools.getColor("default_grayblue"));
    }
}
