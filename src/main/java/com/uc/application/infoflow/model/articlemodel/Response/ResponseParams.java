/*
 * Carries what a channel load answer is built from: channel, method, cache flags, version and
 * time, page and request id.
 */
package com.uc.application.infoflow.model.articlemodel.Response;

import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef.ChannelMethodType;

public final class ResponseParams {
    public long channelId;
    public ChannelMethodType methodType;
    public boolean cacheable = true;
    public int cacheVersion = -1;
    public int page;
    public String requestId;
    public long cacheTime = 0;
}
