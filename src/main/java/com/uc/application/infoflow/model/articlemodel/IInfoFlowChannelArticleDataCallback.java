/*
 * Receivers for a channel's article response, keyed by channel id, with a separate first-load
 * entry and an overload carrying an extra list.
 */
package com.uc.application.infoflow.model.articlemodel;

import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;

import java.util.List;

public interface IInfoFlowChannelArticleDataCallback {
    void onChannelArticleDataCallback(long channelId, InfoFlowResponse infoFlowResponse);

    void onChannelArticleDataCallback(long channelId, InfoFlowResponse infoFlowResponse, List list);

    void onFirstTimeChannelArticleDataCallback(long channelId, InfoFlowResponse infoFlowResponse);
}
