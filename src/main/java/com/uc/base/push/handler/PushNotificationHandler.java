/*
 * Handles the three notification ids that AbsPushNotificationHandler routes here. readMessage
 * parses each body into a com.uc.base.push.PushMessage using a per-event source code: 7 for
 * arrival, 6 for deletion, 5 for click. Every event first bumps its own counter in
 * PushStatsPreferences. An arrival is validated, its message id and title are recorded in
 * PushParamModel, it is reported and handed to PushDispatcher. A deletion is only reported. A
 * click is reported and starts the activity PushIntentFactory builds from the url, title and
 * style.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.content.Intent;

import com.uc.base.push.PushDispatcher;
import com.uc.base.push.PushMessage;
import com.uc.base.push.PushParamModel;
import com.uc.base.push.PushStatsPreferences;
import com.uc.base.push.PushUtils;
import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.intent.PushIntentFactory;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.base.push.shell.AbsPushNotificationHandler;
import com.uc.base.push.shell.PushHandlerManager;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.ErrorReporter;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * The push service's messages about notifications: a message arrived (its JSON under
 * "buildin_key_message_body"), a notification was deleted or clicked. Arrived messages are shown
 * through PushDispatcher (notification, heads-up or in-app pop, as the message asks); clicks open
 * the message's url.
 */
public class PushNotificationHandler
        extends AbsPushNotificationHandler {
    /** The parser's source code for messages from the push service. */
    static final int SOURCE_SERVICE = 7;

    public PushNotificationHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
        // Initializing AppContextHolder gives the later getApplicationContext calls in this class
        // a context; onRecvMessage still falls back to mContext if that returns null.
        AppContextHolder.init(context);
    }

    /** The message in the body, with the service's message id and channel filled in; null if it does not read. */
    private static PushMessage readMessage(com.uc.base.push.client.PushMessage message, int source) {
        String body = message.getString("buildin_key_message_body");
        PushMessage item = PushMessageParser.parse(body, source);
        if (item == null) {
            return null;
        }
        String messageId = message.getString("buildin_keyo_message_id");
        // A missing or empty id from the service keeps whatever id the parser set. The task id is
        // never left null and becomes "" instead.
        if (messageId != null && messageId.length() > 0) {
            item.msgId = messageId;
        }
        String taskId = message.getString("buildin_key_message_task_id");
        item.tbTaskId = taskId == null ? "" : taskId;
        item.mChannel = message.getString("buildin_key_message_source");
        return item;
    }

    protected void onRecvMessage(com.uc.base.push.client.PushMessage message) {
        PushLogcat.d("onRecvMessage.content:" + message.getString("buildin_key_message_body"));
        PushLogcat.d("onRecvMessage.source:" + message.getString("buildin_key_message_source"));

        PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("02FF2D83F17F611D9CFF53622F595B83", 0, 1);
        PushMessage item = readMessage(message, SOURCE_SERVICE);
        // A body that does not parse, parses to an invalid item, or has no notification data is
        // reported as an "invalid" push error with the raw body, and nothing is shown.
        if (item == null || !item.isValid() || !item.hasNotificationData()) {
            PushUtils.reportPushError(message.getString("buildin_key_message_body"), "invalid", SOURCE_SERVICE);
            return;
        }
        PushParamModel.putString("d5aa2cf6ef80a265454a6762bd5ffb61", item.msgId);
        PushParamModel.putString("863fd6e016a254a54aee116b65686795", (String) item.notificationData.get("title"));
        PushUtils.reportPushArrive(item);
        try {
            Context context = AppContextHolder.getApplicationContext();
            new PushDispatcher(context != null ? context : this.mContext).processPushMessage(item, null);
        } catch (VerifyError e) {
            ErrorReporter.reportVerifyError();
        }
    }

    protected void onNotificationDeleted(com.uc.base.push.client.PushMessage message) {
        PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("26BC2058A6DE428E764D647EDE9DAA4C", 0, 1);
        PushLogcat.d("onNotificationDeleted.content:" + message.getString("buildin_key_message_body"));
        PushLogcat.d("onNotificationDeleted.source:" + message.getString("buildin_key_message_source"));
        PushMessage item = readMessage(message, 6);
        if (item != null) {
            PushUtils.reportPushDelete(item);
        }
    }

    protected void onNotificationClicked(com.uc.base.push.client.PushMessage message) {
        PushLogcat.d("onNotificationClick.content:" + message.getString("buildin_key_message_body"));
        PushLogcat.d("onNotificationClick.source:" + message.getString("buildin_key_message_source"));
        PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("41FD0FAB8626492EAEF34D17053E5E20", 0, 1);
        PushMessage item = readMessage(message, 5);
        // Clicks without notification data are dropped without any report, unlike arrivals, which
        // report an error.
        if (item == null || !item.hasNotificationData()) {
            return;
        }
        PushUtils.reportPushClick(item);
        Intent intent = PushIntentFactory.createOpenIntent(this.mContext, (String) item.notificationData.get("url"), item.msgId,
                (String) item.notificationData.get("title"), (String) item.notificationData.get("style"));
        if (intent != null) {
            try {
                // The intent is started from the application context. A RuntimeException, such as
                // a missing target activity, is passed to processSilentException and not rethrown.
                AppContextHolder.getApplicationContext().startActivity(intent);
            } catch (RuntimeException e) {
                ExceptionHandler.processSilentException(e);
            }
        }
    }
}
