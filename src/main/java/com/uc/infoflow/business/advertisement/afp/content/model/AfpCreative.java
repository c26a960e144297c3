/*
 * One creative parsed from the response JSON, delivered to listeners as ad content. The loader's
 * subclasses of it carry errors instead.
 */
package com.uc.infoflow.business.advertisement.afp.content.model;

import com.uc.infoflow.business.advertisement.afp.controller.AfpActionCallback;
import com.uc.infoflow.business.advertisement.base.controller.IAdActionCallback;
import com.uc.infoflow.business.advertisement.base.model.AdContent;
import com.uc.util.base.json.JsonName;

import java.util.List;

public class AfpCreative extends AdContent {
    @JsonName("cid")
    public String creativeId;
    @JsonName("start_time")
    public long mStartTime;
    @JsonName("event")
    public String event;
    @JsonName(listParameterType = String.class, value = "click")
    public List clickUrls;
    @JsonName(listParameterType = String.class, value = "download")
    public List downloadUrls;
    @JsonName("end_time")
    public long endTime;
    @JsonName(listParameterType = String.class, value = "impression")
    public List impressionUrls;
    @JsonName("media")
    public AfpMedia media;
    public String version = "0";

    @Override
    public String toString() {
        return "AFPCreative@" + hashCode() + " mMedia: " + this.media;
    }

    @Override
    public final IAdActionCallback getActionCallback() {
        // A new callback object on every call.
        return new AfpActionCallback();
    }
}
