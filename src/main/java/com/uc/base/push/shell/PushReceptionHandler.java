/*
 * Handles messages of id 268435472, the id PushHandlerManager registers for it, according to their
 * "buildin_key_action". "mi" payloads go to AgooPushManager.onMiMessage. "agoo" and "mi_nt"
 * messages are copied into a new message of id 268435473, which AbsPushNotificationHandler routes
 * to onRecvMessage. Other actions and ids are ignored.
 */
package com.uc.base.push.shell;

import android.content.Context;

import com.uc.base.push.agoo.AgooPushManager;
import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;

public class PushReceptionHandler
        extends AbsPushHandler {
    public PushReceptionHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
    }

    public void handlePMessage(PushMessage message) {
        if (message == null) {
            return;
        }

        if (message.getID() == 268435472) {
            String action = message.getString("buildin_key_action");
            if ("mi".equals(action)) {
                String payload = message.getString("buildin_key_payload");
                AgooPushManager.Holder.getInstance().onMiMessage(this.mContext, payload);
                PushLogcat.i("mi接收消息重定向到agoo:" + payload);
            } else if ("agoo".equals(action)) {
                String messageBody = message.getString("buildin_key_message_body");
                String messageID = message.getString("buildin_keyo_message_id");
                String messageTaskID = message.getString("buildin_key_message_task_id");
                String messageSource = message.getString("buildin_key_message_source");

                PushLogcat.i("接收消息:messageID=" + messageID + ", messageTaskID=" + messageTaskID + ", messageSource=" + messageSource + ", messageBody=" + messageBody);

                // sendPMessage posts the copy through the shared dispatcher with no delay, so it
                // reaches PushNotificationHandler through the same registry as a message from the
                // service. Body, message id, task id and source are copied unchanged.
                sendPMessage(new PushMessage.Builder().setID(268435473).setString("buildin_key_message_body", messageBody).setString("buildin_keyo_message_id", messageID).setString("buildin_key_message_task_id", messageTaskID).setString("buildin_key_message_source", messageSource).build());
            } else if ("mi_nt".equals(action)) {
                String messageBody = message.getString("buildin_key_message_body");
                String messageID = message.getString("buildin_keyo_message_id");
                String messageTitle = message.getString("buildin_key_message_title");
                String messageDesc = message.getString("buildin_key_message_description");
                String messageSource = message.getString("buildin_key_message_source");

                PushLogcat.i("接收消息:messageID=" + messageID + ", messageTitle=" + messageTitle + ", messageDesc=" + messageDesc + ", messageSource=" + messageSource + ", messageBody=" + messageBody);

                // The mi_nt copy carries a title and description but no task id, so readMessage in
                // PushNotificationHandler sets tbTaskId to "". PushStatsHandler, given such a
                // message, can fall back to this title when the body has none.
                sendPMessage(new PushMessage.Builder().setID(268435473).setString("buildin_key_message_body", messageBody).setString("buildin_keyo_message_id", messageID).setString("buildin_key_message_title", messageTitle).setString("buildin_key_message_description", messageDesc).setString("buildin_key_message_source", messageSource).build());
            }
        }
    }
}
