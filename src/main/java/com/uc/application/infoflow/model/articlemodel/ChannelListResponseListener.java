package com.uc.application.infoflow.model.articlemodel;

import android.os.Message;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticleBundle;
import com.uc.application.infoflow.model.database.ArticleDbManager;
import com.uc.application.infoflow.model.database.ArticleDbMessage;
import com.uc.application.infoflow.model.network.entity.ResponseError;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.response.ResponsePayload;

import org.json.JSONObject;

/**
 * Handles the channel-list response. Only a refresh with a valid channel id updates the
 * in-memory model, the list view and the database.
 */
final class ChannelListResponseListener implements ResponseListener {

    final ChannelArticleBundle articleBundle;
    final boolean isRefresh;
    final InfoFlowChannelArticleModel.IUpdateListViewCallBack updateCallback;
    final long channelId;
    final InfoFlowChannelArticleModel channelModel;

    ChannelListResponseListener(InfoFlowChannelArticleModel model, boolean isRefresh, long channelId, ChannelArticleBundle articleBundle, InfoFlowChannelArticleModel.IUpdateListViewCallBack updateCallback) {
        channelModel = model;
        this.isRefresh = isRefresh;
        this.channelId = channelId;
        this.articleBundle = articleBundle;
        this.updateCallback = updateCallback;
    }

    @Override
    public final void onResponse(ResponsePayload responsePayload) {
        // A channelId of -1 marks a request whose result should not be saved. Responses to
        // non-refresh requests are ignored completely.
        if (isRefresh && responsePayload != null && responsePayload.data != null && -1L != channelId) {
            ChannelArticleBundle bundle = ChannelArticleBundle.parse((JSONObject) responsePayload.data, articleBundle);
            // Memory is saved and the view is updated before the database message is queued, so
            // the UI does not wait on storage.
            InfoFlowChannelArticleModel.saveChannelBundle(channelModel, bundle, channelId);
            if (updateCallback != null)
                updateCallback.updateListView();

            ArticleDbManager articleDbManager = ArticleDbManager.getInstance();
            Message message = Message.obtain();
            // Message code 22 is handled by the database handler. It writes the bundle together
            // with its channel id.
            message.what = 22;
            ArticleDbMessage articleDbMessage = new ArticleDbMessage();
            articleDbMessage.bundle = bundle;
            articleDbMessage.time = channelId;
            message.obj = articleDbMessage;
            articleDbManager.handler.sendMessage(message);
        }
    }

    @Override
    public final void onErrorResponse(ResponseError responseError) {
        if (updateCallback != null)
            updateCallback.onNetError();
    }

}
