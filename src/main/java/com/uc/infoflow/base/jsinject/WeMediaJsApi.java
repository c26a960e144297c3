/*
 * Handles three wemedia script calls and turns each into a message sent through MessageSender.
 * execute picks a handler by a case-insensitive match on the method name. A method it does not
 * match, or openHomePage without params, yields null, which JsApiTask reports as UNKNOWN_ERROR.
 * openArticle parses a nested article to choose between a tag message and an OPEN_URL request.
 */
package com.uc.infoflow.base.jsinject;

import android.os.Bundle;
import android.os.Message;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.UrlRequest;
import com.uc.infoflow.base.jsinject.api.AbstractJsApi;
import com.uc.infoflow.business.wemedia.homepage.model.UserInfo;
import com.uc.util.base.string.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自媒体相关的JS API
 */
public final class WeMediaJsApi extends AbstractJsApi implements JSApiManager.IJsSdkHandler {

    @Override
    public final JSApiResult execute(String methodName, JSONObject params, int mode, String extra) {

        JSApiResult result = null;

        // wemedia.openHomePage
        if (StringUtils.equalsIgnoreCase(methodName, "wemedia.openHomePage")) {
            if (params != null) {
                String wemedia_id = params.optString("id");
                if (StringUtils.isEmpty(wemedia_id)) {
                    result = new JSApiResult(JSApiResult.JsResultStatus.INVALID_METHOD, "");
                } else {
                    // The whole params object is forwarded as the message object, not only the id.
                    MessageSender.getInstance().sendMessage(MsgIds.OPEN_WEMEDIA_HOMEPAGE_JSON, 0, 0, params);
                    // 需要立刻返回成功
                    result = new JSApiResult(JSApiResult.JsResultStatus.OK, "");
                }
            }
        } else if (StringUtils.equalsIgnoreCase(methodName, "wemedia.openArticle")) {
            // Only the nested "data" object is passed on. A missing one gives null from
            // optJSONObject, and the handler then returns null.
            result = handleOpenArticle(params != null ? params.optJSONObject("data") : null);
        } else if (StringUtils.equalsIgnoreCase(methodName, "wemedia.notifyFollowStatus")) {
            result = handleNotifyFollowStatus(params);
        }

        return result;
    }

    private static JSApiResult handleNotifyFollowStatus(JSONObject arg) {
        if (arg == null) {
            return new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "");
        }

        // "data" is a JSON string, not an object, and is parsed again below. An absent key yields
        // "" from optString; parsing "" throws, which gives UNKNOWN_ERROR.
        final String action = arg.optString("action");
        final String data = arg.optString("data");
        try {
            String wmId = new JSONObject(data).optString("wm_id");
            // Example: action "follow" with data {"wm_id":"7"} sends wmId "7" with followed true.
            // Any action other than these two exact lowercase words gives INVALID_PARAM.
            if (StringUtils.isEmpty(wmId) || ("follow".equals(action) || "unfollow".equals(action)) == false) {
                return new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "");
            } else {
                boolean follow = "follow".equals(action);
                Bundle bd = new Bundle();
                bd.putString("wmId", wmId);
                bd.putBoolean("followed", follow);
                MessageSender.getInstance().sendMessage(MsgIds.NOTIFY_WEMEDIA_FOLLOW_STATUS, 0, 0, bd);
                return new JSApiResult(JSApiResult.JsResultStatus.OK, "");
            }
        } catch (JSONException e) {
            return new JSApiResult(JSApiResult.JsResultStatus.UNKNOWN_ERROR, "");
        }
    }

    private static JSApiResult handleOpenArticle(JSONObject data) {
        if (data == null) {
            return null;
        }

        // The wmId is stored in the user's name field and travels with the URL request as its obj.
        UserInfo user = new UserInfo();
        user.name = data.optString("wmId");
        UrlRequest urlRequest = new UrlRequest();

        try {
            // "article" is also a JSON string. A missing one parses from "" and throws, which ends
            // in INVALID_METHOD.
            JSONObject article = new JSONObject(data.optString("article"));
            String subType = article.optString("sub_type");
            // A tag article skips URL handling: the parsed article is sent as OPEN_WEMEDIA_TAG and
            // OK is returned.
            if (StringUtils.equals(subType, "tag")) {
                Message msg = Message.obtain();
                msg.what = MsgIds.OPEN_WEMEDIA_TAG;
                msg.obj = article;
                MessageSender.getInstance().sendMessage(msg);
                return new JSApiResult(JSApiResult.JsResultStatus.OK, "");
            }
            JSONArray msgs = article.optJSONArray("msgs");
            // The first entry of "msgs" supplies the URL. A missing array, an empty array or a
            // non-object entry throws here and is caught below as INVALID_METHOD.
            JSONObject msg = (JSONObject) msgs.get(0);
            urlRequest.url = msg.optString("article_url");
        } catch (Exception e) {
            return new JSApiResult(JSApiResult.JsResultStatus.INVALID_METHOD, "");
        }

        // An entry without "article_url" gives "" from optString and so fails this check.
        if (StringUtils.isEmpty(urlRequest.url)) {
            return new JSApiResult(JSApiResult.JsResultStatus.INVALID_METHOD, "");
        }

        // The page opens in the current window, in the foreground, with a progress bar.
        urlRequest.openInNewWindow = false;
        urlRequest.openInBackground = false;
        urlRequest.showProgress = true;
        urlRequest.typeCode = 90;
        urlRequest.obj = user;

        Message msg = new Message();
        msg.what = MsgIds.OPEN_URL;
        msg.obj = urlRequest;
        MessageSender.getInstance().sendMessage(msg);

        return new JSApiResult(JSApiResult.JsResultStatus.OK, "");
    }
}
