/*
 * Two paths share one instance. onMiMessage unwraps a Mi payload and starts PushProxyService with
 * a built PushMessage that carries the body, ids and source. The trace methods log an agoo click
 * or delete and record it as a "push" stat event.
 */
package com.uc.base.push.agoo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.shell.PushProxyService;
import com.uc.util.base.assistant.ExceptionHandler;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

import org.json.JSONObject;

/**
 * The agoo push channel of the push process: messages that came in through another maker's
 * channel (Mi) are handed on as agoo receptions, and taps on / dismissals of agoo notifications
 * are traced back with the message and task ids.
 */
public final class AgooPushManager {

    public static final class Holder {
        /**
         * Held in a nested class, so the instance is made on the first getInstance call.
         */
        private static final AgooPushManager INSTANCE = new AgooPushManager();

        public static AgooPushManager getInstance() {
            return INSTANCE;
        }
    }

    private AgooPushManager() {
    }

    /**
     * A Mi pass-through payload is an agoo message ({"id", "task_id", "body"}; a payload that is
     * no such object is the body itself): it comes back to the push process as an "agoo"
     * reception from source "xiaomi".
     */
    public final void onMiMessage(Context context, String payload) {
        if (context == null || TextUtils.isEmpty(payload)) {
            return;
        }
        String messageId = "";
        String taskId = "";
        String body = payload;
        try {
            // Text that is not a JSON object throws here and keeps the defaults: "hello" gives
            // body "hello" with empty ids, while {"id":"m1","task_id":"t1","body":"x"} gives m1,
            // t1 and "x".
            JSONObject json = new JSONObject(payload);
            messageId = json.optString("id");
            taskId = json.optString("task_id");
            // An object without "body" is still taken whole as the body, together with any ids it
            // had; optString yields "" for a missing id.
            body = json.has("body") ? json.optString("body") : payload;
        } catch (Exception e) {
            // not an agoo envelope: the payload is the message body
        }
        PushMessage message = new PushMessage.Builder().setID(268435472).setString("buildin_key_action", "agoo")
                .setString("buildin_key_message_body", body).setString("buildin_keyo_message_id", messageId)
                .setString("buildin_key_message_task_id", taskId).setString("buildin_key_message_source", "xiaomi").build();
        Intent intent = new Intent(context, PushProxyService.class);
        intent.putExtra("buildin_key_pmessage", message);
        try {
            // The message reaches the push process through a start command; a failure to start is
            // swallowed and the message is lost.
            context.startService(intent);
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
    }

    public final void traceClick(Context context, String messageId, String taskId) {
        trace("click", messageId, taskId);
    }

    public final void traceDelete(Context context, String messageId, String taskId) {
        trace("delete", messageId, taskId);
    }

    private static void trace(String action, String messageId, String taskId) {
        // Without a message id there is neither a log line nor a stat record.
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        PushLogcat.i("agoo trace " + action + ": messageID=" + messageId + ", taskID=" + taskId);
        // A null task id is recorded as an empty string.
        WaEntry.record("push", new WaBodyBuilder().put("ev_ct", "agoo").put("ev_ac", action)
                .put("msg_id", messageId).put("task_id", taskId == null ? "" : taskId).finishBody(), new String[0]);
    }
}
