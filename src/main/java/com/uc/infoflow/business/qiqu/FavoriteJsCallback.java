/*
 * Reports the outcome of adding an article to favorites back to the Weex page's JavaScript. On
 * success it broadcasts FAVORITE_CHANGED and marks the article's favorite type "1" in
 * QiquDataManager; either way a result carrying a "status" field equal to success is sent to the
 * originating callback.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.framework.MessageIds;
import com.uc.infoflow.base.jsinject.JSApiParams;
import com.uc.infoflow.base.jsinject.JSApiResult;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class FavoriteJsCallback implements FavoriteProviderCallBack.IResultCallback {
    final ArticleCardController controller;
    final JSApiParams jsApiParams;
    final Long channelId;
    final String articleId;

    /**
     * channelId is unboxed in onResult, so it must be non-null whenever the favorite succeeds.
     */
    FavoriteJsCallback(ArticleCardController articleCardController, JSApiParams jsApiParams, Long channelId, String articleId) {
        this.controller = articleCardController;
        this.jsApiParams = jsApiParams;
        this.channelId = channelId;
        this.articleId = articleId;
    }

    @Override
    public final void onResult(boolean success, Object result) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("status", success);
        } catch (JSONException e) {
        }
        // Starts as UNKNOWN_ERROR and is swapped for OK only on success; both keep the request's
        // callbackId and windowId so the page can match the reply to its call.
        JSApiResult jSApiResult = new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, jSONObject, "2", this.jsApiParams.callbackId, this.jsApiParams.windowId);
        if (success) {
            this.controller.dispatcher.sendMessage(MessageIds.FAVORITE_CHANGED, 0L);
            QiquDataManager.getInstance().updateFavoriteType(this.channelId.longValue(), this.articleId, "1");
            jSApiResult = new JSApiResult(JSApiResult.JsResultStatus.OK, jSONObject, "2", this.jsApiParams.callbackId, this.jsApiParams.windowId);
        }
        this.controller.weexWindow.getWeexPage().jsCallback.sendResult(jSApiResult);
    }
}
