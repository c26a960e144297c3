package com.uc.base.push.handler;

import android.content.Context;
import android.content.Intent;

import com.uc.base.push.PushPreferences;
import com.uc.base.push.StyledNotifier;
import com.uc.base.push.SpecialTypeNotifier;
import com.uc.base.push.DefaultNotifier;
import com.uc.base.push.PushStats;
import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.PushMonitor;
import com.uc.base.push.intent.PushIntentHelper;
import com.uc.base.push.parser.PushItemParser;
import com.uc.base.push.shell.AbsPushNotificationHandler;
import com.uc.base.push.shell.PushHandlerManager;
import com.uc.base.push.PushStatsCounter;
import com.uc.base.push.PushItem;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.ErrorReporter;
import com.uc.base.util.text.TextUtil;

public class PushNotificationHandler
        extends AbsPushNotificationHandler {
    public PushNotificationHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
        AppContextHolder.init(context);
    }

    protected void onRecvMessage(PushMessage message) {
        String body = message.getString("buildin_key_message_body");
        PushLogcat.d("onRecvMessage.content:" + body);
        String source = message.getString("buildin_key_message_source");
        PushLogcat.d("onRecvMessage.source:" + source);
        PushMonitor.check();

        if (!PushIntentHelper.isIntentMessage(message)) {
            PushStatsCounter.Holder.INSTANCE.add("02FF2D83F17F611D9CFF53622F595B83", 0, 1);
            String messageId = message.getString("buildin_keyo_message_id");
            String taskId = message.getString("buildin_key_message_task_id");
            PushItem item = PushItemParser.parse(body);
            if (item == null) {
                PushStats.statDisplay(null, "10");
                return;
            }

            if (item.params != null) {
                PushPreferences.putString("d5aa2cf6ef80a265454a6762bd5ffb61", item.contentId);
                PushPreferences.putString("863fd6e016a254a54aee116b65686795", (String) item.params.get("title"));
            }
            item.messageId = messageId;
            if (TextUtil.isEmpty(taskId)) {
                taskId = "";
            }
            item.taskId = taskId;
            item.channel = "push";
            item.source = source;

            try {
                Context context = AppContextHolder.getApplicationContext();
                if ("PLHF".equals(item.type)) {
                    PushStats.statDisplay(null, "10");
                    new SpecialTypeNotifier(context).show(item, null);
                } else {
                    if (item.params == null) {
                        PushStats.statDisplay(null, "10");
                        return;
                    }

                    PushStats.statDisplay(item, "10");
                    ("14".equals((String) item.params.get("style")) ? new StyledNotifier(this.mContext) : new DefaultNotifier(this.mContext)).show(item, null);
                }
                return;
            } catch (VerifyError e) {
                ErrorReporter.reportVerifyError();
            }
        }
    }

    protected void onNotificationDeleted(PushMessage message) {
        PushStatsCounter.Holder.INSTANCE.add("26BC2058A6DE428E764D647EDE9DAA4C", 0, 1);
        PushLogcat.d("onNotificationDeleted.content:" + message.getString("buildin_key_message_body"));
        PushLogcat.d("onNotificationDeleted.source:" + message.getString("buildin_key_message_source"));
    }

    protected void onNotificationClicked(PushMessage message) {
        PushLogcat.d("onNotificationClick.content:" + message.getString("buildin_key_message_body"));
        PushLogcat.d("onNotificationClick.source:" + message.getString("buildin_key_message_source"));
        if (PushIntentHelper.isIntentMessage(message)) {
            Intent intent = PushIntentHelper.createIntent(message, null);
            AppContextHolder.getApplicationContext().startActivity(intent);
            return;
        }
        PushStatsCounter.Holder.INSTANCE.add("41FD0FAB8626492EAEF34D17053E5E20", 0, 1);
    }
}
