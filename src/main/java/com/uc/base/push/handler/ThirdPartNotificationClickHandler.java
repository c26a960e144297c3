/*
 * The Bundle's "pushMessage" JSON is parsed with source 5. The message is dropped unless it
 * parses, is valid and has notification data. The click is then reported, and an open intent is
 * built from the url, msgId, title and style and started from the handler's context. Every early
 * exit returns silently, so a malformed message never reaches the dispatcher as an error.
 */
package com.uc.base.push.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.uc.base.push.PushMessage;
import com.uc.base.push.PushUtils;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;
import com.uc.base.push.intent.PushIntentFactory;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * A tap on a notification a phone maker's push service showed for us (its message carries the
 * push as "pushMessage" JSON): the tap is counted and the push's page opened.
 */
public class ThirdPartNotificationClickHandler extends PushHandler {

    public ThirdPartNotificationClickHandler(android.content.Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }
        PushMessage message = PushMessageParser.parse(data.getString("pushMessage"), 5);
        if (message == null || !message.isValid() || message.notificationData == null) {
            return;
        }
        // The click is reported before the intent is built, so a push without a url is still
        // counted even though nothing opens.
        PushUtils.reportPushClick(message);
        Intent intent = PushIntentFactory.createOpenIntent(this.mContext, (String) message.notificationData.get("url"), message.msgId,
                (String) message.notificationData.get("title"), (String) message.notificationData.get("style"));
        // createOpenIntent returns null for a missing or empty url, and then nothing is started.
        if (intent != null) {
            try {
                this.mContext.startActivity(intent);
            } catch (Exception e) {
                // A failed start is swallowed, so this handler never throws back to its
                // dispatcher.
                ExceptionHandler.processSilentException(e);
            }
        }
    }
}
