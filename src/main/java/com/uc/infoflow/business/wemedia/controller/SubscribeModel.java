/*
 * Follows or unfollows an account by sending a request to users/subscribers/wemedias/ plus the
 * media id. POST follows and DELETE unfollows, and both send an empty JSON object as the body. The
 * reply is converted by the data source's feedConverter and delivered to SubscribeObserver. That
 * observer reads the extras by position: subscribed at index 0, mediaId at index 1.
 */
package com.uc.infoflow.business.wemedia.controller;

import com.uc.framework.netapiwrapper.Observer;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.infoflow.business.wemedia.config.WeMediaRequestBuilder;
import com.uc.infoflow.business.wemedia.model.BaseModel;
import com.uc.infoflow.business.wemedia.model.WeMediaDataSource;

public final class SubscribeModel extends BaseModel 
{
    private Observer observer;
    private WeMediaDataSource model;
    
    public SubscribeModel() 
    {
        this.observer = new SubscribeObserver(this);
        this.model = new WeMediaDataSource();
    }
    
    public final void subscribe(String mediaId, boolean subscribed) 
    {    	
        String requestBody = "{}";
        // the extras (subscribed, mediaId) are handed back to the observer
        RequestBuilder request = new WeMediaRequestBuilder().appendPath("users/subscribers/wemedias/").appendPath(mediaId).addExtra(Boolean.valueOf(subscribed)).addExtra(mediaId);
        request.method = subscribed ? "POST" : "DELETE";
        // "{}" is plain ASCII, so the default charset yields the same two bytes on any platform.
        request.body = requestBody.getBytes();
        request.converter = model.feedConverter;
        request.build().execute(observer);
    }
}
