/*
 * Turns push message JSON text into a PushMessage and back. parse reads each field under its JSON
 * key and records where the text came from. toJson writes the same keys so that parse can rebuild
 * the message, for example after it has travelled through a notification's intents. Both methods
 * report any failure silently and return an empty result (null or "") instead of throwing.
 */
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

    /**
     * Missing keys read as defaults rather than failing: "" for strings, 0 for ints and false for
     * passThrough.
     */
    public static PushMessage parse(String content, int source) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // Text that is not a JSON object throws here; the catch below turns that into null.
            JSONObject json = new JSONObject(content);
            PushMessage message = new PushMessage();
            message.msgId = json.optString("msgId");
            message.tbTaskId = json.optString("tbTaskId");
            message.taskType = json.optString("taskType");
            message.cmd = json.optString("cmd");
            // The JSON keys "bus", "stats" and "extra" differ from the field names; toJson must
            // write the same keys.
            message.businessType = json.optString("bus");
            message.data = json.optString("data");
            message.statsData = json.optString("stats");
            message.extraPayload = json.optString("extra");
            message.delayExecBase = json.optInt("delayExecBase");
            message.delayExecRange = json.optInt("delayExecRange");
            message.bt = json.optInt("bt");
            message.isPassThrough = json.optBoolean("passThrough");
            // A missing recv_time falls back to the current time in seconds. A fresh message
            // therefore gets its arrival time, while one read back from toJson keeps the time it
            // was first received.
            message.recvTime = json.optInt("recv_time", SystemUtil.currentTimeSeconds());
            message.source = String.valueOf(source);
            JSONObject notification = json.optJSONObject("notification");
            if (notification != null) {
                // Every notification value is flattened to a string: a number 3 becomes "3" and a
                // nested object becomes its JSON text.
                HashMap data = new HashMap();
                Iterator keys = notification.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    data.put(key, notification.optString(key));
                }
                // notificationData stays null when the JSON has no "notification" object, which is
                // the case toJson checks for.
                message.notificationData = data;
            }
            return message;
        } catch (Exception e) {
            // Errors are reported without being rethrown, so callers only ever see null.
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
            JSONObject json = new JSONObject();
            // org.json drops a key whose value is null, so a null field is left out and parse
            // reads it back as "".
            json.put("msgId", message.msgId);
            json.put("tbTaskId", message.tbTaskId);
            json.put("taskType", message.taskType);
            json.put("cmd", message.cmd);
            json.put("bus", message.businessType);
            json.put("data", message.data);
            json.put("stats", message.statsData);
            json.put("extra", message.extraPayload);
            json.put("delayExecBase", message.delayExecBase);
            json.put("delayExecRange", message.delayExecRange);
            json.put("bt", message.bt);
            json.put("passThrough", message.isPassThrough);
            // Writing recvTime lets parse keep the original receive time instead of taking the
            // current time.
            json.put("recv_time", message.recvTime);
            if (message.notificationData != null) {
                JSONObject notification = new JSONObject();
                Iterator it = message.notificationData.entrySet().iterator();
                while (it.hasNext()) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
                    // Keys become strings through String.valueOf, and values are stored as they
                    // are; parse turns them back into strings.
                    notification.put(String.valueOf(entry.getKey()), entry.getValue());
                }
                json.put("notification", notification);
            }
            return json.toString();
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return "";
        }
    }
}
