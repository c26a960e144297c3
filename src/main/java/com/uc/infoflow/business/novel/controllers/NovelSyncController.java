/*
 * Answers a web page's request for user information: it builds a JSON object with the user type,
 * the stored account token and the hashed utdid. The result goes to the JSApiManager registered
 * for the calling window id, or otherwise is posted as a message for another handler to deliver.
 */
package com.uc.infoflow.business.novel.controllers;

import android.os.Bundle;
import android.os.Message;

import com.uc.framework.MsgIds;
import com.uc.framework.MessageSender;
import com.uc.infoflow.base.jsinject.JSApiManager;
import com.uc.infoflow.base.jsinject.JSApiResult;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelSyncController {
    private static final String TAG = NovelSyncController.class.getName();

    private HashMap resultCache = new HashMap();
    /**
     * Maps a window id (boxed Integer) to the JSApiManager that sends results to that window's
     * page.
     */
    private HashMap jsApiManagers = new HashMap(2);

    /**
     * Reads callbackId, nativeToJsMode and windowId from the bundle so the result reaches the
     * right script callback.
     */
    final void respondWithUserInfo(Bundle bundle) {
        String tokenString = NovelUtils.getStoredAccountToken();
        JSONObject userObject = new JSONObject();
        try {
            userObject.put("userType", "1");
            userObject.put("sqUid", tokenString);
            userObject.put("utdid", NovelUtils.getUtdIdMd5());
            StringBuilder sb = new StringBuilder("get user info ");
            sb.append(userObject.toString());

            String method = bundle.getString("method");
            String callbackId = bundle.getString("callbackId");
            String nativeToJsMode = bundle.getString("nativeToJsMode");
            
            int windowId = bundle.getInt("windowId");
            String callerUrl = bundle.getString("callerUrl");
            JSONObject arguments = new JSONObject();

            // A directly registered manager sends the result immediately. The return skips the
            // message path, so each request is answered once.
            if (this.jsApiManagers.containsKey(windowId)) {
                JSApiManager jsApiManager = (JSApiManager) this.jsApiManagers.get(windowId);
                JSApiResult result = new JSApiResult(JSApiResult.JsResultStatus.OK, userObject, nativeToJsMode, callbackId, windowId);
                jsApiManager.sendResult(result);
                return;
            }
            JSApiResult result = new JSApiResult(JSApiResult.JsResultStatus.OK, userObject, nativeToJsMode, callbackId, windowId);

            // Without a manager for the window, the result travels as message reservedId157
            // through MessageSender.
            Message message = Message.obtain();
            message.what = MsgIds.reservedId157;
            message.obj = result;
            MessageSender.getInstance().sendMessage(message);
            return;
        } catch (JSONException e) {
            // On a JSONException no result is sent, so the page's callback receives no reply.
            ExceptionHandler.processFatalException(e);
        }
    }
}
