/*
 * Reports the outcome of a favourite request back to JavaScript. Each call sends one JSApiResult
 * whose data is {"status": success}, marked UNKNOWN_ERROR on failure and OK on success. On success
 * it first broadcasts FAVORITE_STATE_CHANGED and records the article's favourite type as "1" in
 * QiquDataManager.
 */
package com.uc.infoflow.business.qiqu;

import com.uc.framework.MsgIds;
import com.uc.infoflow.base.jsinject.JSApiParams;
import com.uc.infoflow.base.jsinject.JSApiResult;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class FavoriteResultCallback implements FavoriteProviderCallBack.IResultCallback {
    @Override
    public final void onResult(boolean success, Object info) {
        JSApiResult result;
        JSONObject jsonObject;

        jsonObject = new JSONObject();
        try {
            jsonObject.put("status", success);
        } catch (JSONException e) {
        }
        // The failure result is built first and replaced only on success, so any outcome other
        // than success is reported as an error.
        result = new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, jsonObject, "2", this.params.callbackId, this.params.windowId);
        if (success) {
            outer.dispatcher.sendMessage(MsgIds.FAVORITE_STATE_CHANGED, 0);

            QiquDataManager dmgr = QiquDataManager.getInstance();
            long chid = channelId.longValue();
            String url = articleUrl;
            String favType = "1";
            dmgr.updateFavoriteType(chid, url, favType);

            result = new JSApiResult(JSApiResult.JsResultStatus.OK, jsonObject, "2", this.params.callbackId, this.params.windowId);
        }
        // The reply goes through the outer controller's Weex page, matched to the caller by the
        // callbackId and windowId from params.
        outer.weexWindow.getWeexPage().jsCallback.sendResult(result);
    }

    FavoriteResultCallback(ArticleCardController outer, JSApiParams params, Long channelId, String articleUrl) {
        this.outer = outer;
        this.params = params;
        this.channelId = channelId;
        this.articleUrl = articleUrl;
    }

    final ArticleCardController outer;
    final JSApiParams params;
    final Long channelId;
    final String articleUrl;
}
