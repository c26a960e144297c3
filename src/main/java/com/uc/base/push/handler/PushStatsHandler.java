/*
 * Reports push statistics for ids 268435473, 268435481 and 268435480 as arrive, click and delete,
 * the same ids AbsPushNotificationHandler routes to receive, click and delete. Messages that
 * PushIntentHelper marks as intent messages are skipped. So are bodies that do not parse or have
 * no notification data. For every other message, stats of kind 4 are uploaded through
 * WaStatsUploader.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.text.TextUtils;

import com.uc.base.push.PushUtils;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.intent.PushIntentHelper;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.base.push.shell.AbsPushHandler;
import com.uc.base.push.shell.PushHandlerManager;
import com.uc.base.util.text.TextUtil;
import com.wa.base.wa.WaStatsUploader;

public class PushStatsHandler extends AbsPushHandler {
    public PushStatsHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
    }

    public void handlePMessage(PushMessage message) {
        if (!PushIntentHelper.isIntentMessage(message)) {
            String body = message.getString("buildin_key_message_body");
            String messageId = message.getString("buildin_keyo_message_id");
            String taskId = message.getString("buildin_key_message_task_id");
            String source = message.getString("buildin_key_message_source");
            com.uc.base.push.PushMessage item = PushMessageParser.parse(body, PushNotificationHandler.SOURCE_SERVICE);
            if (item != null) {
                // Unlike readMessage in PushNotificationHandler, the service's id always
                // overwrites the parsed one, even when it is null. The channel is fixed to "push",
                // and the service's source name goes into source instead.
                item.msgId = messageId;
                if (TextUtil.isEmpty(taskId)) {
                    taskId = "";
                }
                item.tbTaskId = taskId;
                item.mChannel = "push";
                item.source = source;
            }

            if ((item != null) && (item.notificationData != null)) {
                if (message.getAllParams() != null) {
                    // A recv_time that is absent or -1 leaves the parsed receive time unchanged.
                    int receiveTime = message.getAllParams().getInt("recv_time", -1);
                    if (receiveTime != -1) {
                        item.recvTime = receiveTime;
                    }
                }

                // falls back to the title sent along with the message
                if (TextUtils.isEmpty((CharSequence) item.notificationData.get("title"))) {
                    String title = message.getString("buildin_key_message_title");
                    if (!TextUtils.isEmpty(title)) {
                        item.notificationData.put("title", title);
                    }
                }
                int id = message.getID();

                if (id == 268435473) {
                    PushUtils.reportPushArrive(item);
                } else if (id == 268435481) {
                    PushUtils.reportPushClick(item);
                } else if (id == 268435480) {
                    PushUtils.reportPushDelete(item);
                }
                // The upload runs for every message with notification data, including ids other
                // than the three reported.
                WaStatsUploader.upload(4);
            }
        }
    }
}
