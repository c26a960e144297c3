package com.uc.base.push.parser;

import android.text.TextUtils;

import com.uc.base.push.PushMessage;
import com.uc.base.system.SystemUtil;
import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads a push message from its JSON text. source tells where the text came from (the SDK
 * message, a notification click or delete, the in-app broadcast, ...) and is kept on the message.
 * Returns null for empty or malformed text.
 */
public final class PushMessageParser {

    public static PushMessage parse(String content, int source) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(content);
            PushMessage message = new PushMessage();
            message.msgId = obj.optString("msgId");
            message.tbTaskId = obj.optString("tbTaskId");
            message.taskType = obj.optString("taskType");
            message.cmd = obj.optString("cmd");
            message.businessType = obj.optString("bus");
            message.data = obj.optString("data");
            message.statsData = obj.optString("stats");
            message.extraPayload = obj.optString("extra");
            message.delayExecBase = obj.optInt("delayExecBase");
            message.delayExecRange = obj.optInt("delayExecRange");
            message.bt = obj.optInt("bt");
            message.isPassThrough = obj.optBoolean("passThrough");
            message.recvTime = obj.optInt("recv_time", SystemUtil.currentTimeSeconds());
            message.source = String.valueOf(source);
            JSONObject notification = obj.optJSONObject("notification");
            if (notification != null) {
                HashMap data = new HashMap();
                Iterator keys = notification.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    data.put(key, notification.optString(key));
                }
                message.notificationData = data;
            }
            return message;
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return null;
        }
    }

    /**
     * The JSON text parse reads back: a message put into a notification's intents comes back
     * whole when the notification is clicked or deleted. Returns "" for null.
     */
    public static String toJson(PushMessage message) {
        if (message == null) {
            return "";
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("msgId", message.msgId);
            obj.put("tbTaskId", message.tbTaskId);
            obj.put("taskType", message.taskType);
            obj.put("cmd", message.cmd);
            obj.put("bus", message.businessType);
            obj.put("data", message.data);
            obj.put("stats", message.statsData);
            obj.put("extra", message.extraPayload);
            obj.put("delayExecBase", message.delayExecBase);
            obj.put("delayExecRange", message.delayExecRange);
            obj.put("bt", message.bt);
            obj.put("passThrough", message.isPassThrough);
            obj.put("recv_time", message.recvTime);
            if (message.notificationData != null) {
                JSONObject notification = new JSONObject();
                Iterator it = message.notificationData.entrySet().iterator();
                while (it.hasNext()) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
                    notification.put(String.valueOf(entry.getKey()), entry.getValue());
                }
                obj.put("notification", notification);
            }
            return obj.toString();
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return "";
        }
    }
}
