/*
 * Turns push messages and commands into intents. The open intent targets InfoFlowActivity with
 * startupType openUrl, source 61, a detail type and the message id, title and style, with "nodata"
 * for a missing id or title. The pending intent adds openWith, the full message JSON and any
 * caller extras on top. Command intents are broadcasts bound to our own package that carry the
 * command under EXTRA_COMMAND, which PushCommandReceiver reads back. Two readers of stored
 * settings tell whether push and styled notifications are on.
 */
package com.uc.base.push.intent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.uc.base.push.PushMessage;
import com.uc.base.push.command.PushCommandSender;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.base.system.context.AppContext;
import com.uc.model.KeyValueStore;

/**
 * Builds the intents of push: the one that opens a pushed article in the main activity (start-up
 * type "openUrl" from source 61, the extras BackPressState reads), the pending intent of a
 * notification, and the broadcast that carries a command to the push process.
 */
public final class PushIntentFactory {
    /** startupFrom of an open from push. */
    static final int FROM_PUSH = 61;
    /** Broadcast that PushCommandReceiver turns into a push command. */
    public static final String ACTION_PUSH_COMMAND = "com.uc.infoflow.push.COMMAND";
    public static final String EXTRA_COMMAND = "buildin_key_command";

    /**
     * Opens the url from a notification (detail type 1001).
     */
    public static Intent createOpenIntent(Context context, String url, String msgId, String title, String style) {
        return createIntent(context, url, msgId, title, style, 1001);
    }

    /**
     * Opens the url in the main activity; detailType tells where the open came from (1001 a
     * notification, 1002 the lock screen). Null without a url.
     */
    public static Intent createIntent(Context context, String url, String msgId, String title, String style, int detailType) {
        // A null context is refused too, since setClassName needs it.
        if (context == null || url == null || url.length() == 0) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.uc.infoflow.main.InfoFlowActivity");
        intent.putExtra("startupType", "openUrl");
        intent.putExtra("url", url);
        intent.putExtra("startupFrom", FROM_PUSH);
        intent.putExtra("startupDetailType", detailType);
        intent.putExtra("push_msg_id", msgId == null ? "nodata" : msgId);
        intent.putExtra("push_msg_title", title == null ? "nodata" : title);
        // The style has no default and may be null.
        intent.putExtra("push_msg_style", style);
        // NEW_TASK lets the intent start from a non-activity context, such as a handler's or the
        // application's.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A broadcast that has the push process run the command with the data.
     */
    public static Intent createIntent(Context context, int command, Bundle data) {
        Intent intent = new Intent(ACTION_PUSH_COMMAND);
        // Binding the broadcast to our package keeps it from reaching other apps' receivers.
        intent.setPackage(context.getPackageName());
        if (data != null) {
            intent.putExtras(data);
        }
        // The command is put in after the data, so it replaces any EXTRA_COMMAND key the data
        // already held.
        intent.putExtra(EXTRA_COMMAND, command);
        return intent;
    }

    /**
     * The content intent of the message's notification; null when the message has no url.
     */
    public static PendingIntent createPendingIntent(int requestCode, PushMessage message, Bundle extras) {
        if (message == null || message.notificationData == null) {
            return null;
        }
        // The application context is used because this method takes no context.
        Context context = AppContext.getApplicationContext();
        Intent intent = createIntent(context, (String) message.notificationData.get("url"), message.msgId,
                (String) message.notificationData.get("title"), (String) message.notificationData.get("style"), 1001);
        if (intent == null) {
            return null;
        }
        // What PushController reads when the tapped push opens the program.
        intent.putExtra("openWith", (String) message.notificationData.get("openWith"));
        intent.putExtra("pushMessage", PushMessageParser.toJson(message));
        if (extras != null) {
            // Caller extras are merged last and can replace any key set above, including url or
            // pushMessage.
            intent.putExtras(extras);
        }
        // Extras do not tell pending intents apart, and FLAG_UPDATE_CURRENT with an equal
        // requestCode replaces an earlier one's extras, so two live notifications need different
        // request codes.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void sendCommand(Context context, int command, Bundle data) {
        PushCommandSender.send(context, command, data);
    }

    /** Push is on unless the user switched it off. */
    public static boolean isPushAvailable() {
        return KeyValueStore.getBoolean("1C76DC43E3317A9771373ACD8729473A", true);
    }

    /** Styled (custom layout) notifications are on unless the stored setting switches them off. */
    public static boolean isStyledNotificationEnabled() {
        // Only the exact string "0" switches them off; any other stored value leaves them on.
        return !"0".equals(KeyValueStore.getStringValue("push_styled_notification"));
    }
}
