/*
 * Handles two SDK callbacks whose payload, channel and title arrive as "buildin_key_*" extras; a
 * missing bundle stops handling. Message 15728640 is a pass-through payload: it is parsed with
 * source 7, tagged with its channel, reported as arrived and handed to PushDispatcher, or reported
 * as an error when parsing fails or the notification data is invalid. Message 15728642 is a click
 * on a notification shown by another channel: the payload is URL-decoded unless the channel is
 * huawei, parsed with source 4, reported as a click, and its URL is opened through an intent from
 * PushIntentFactory.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.push.AppLifecycleHelper;
import com.uc.base.push.PushMessage;
import com.uc.base.push.PushParamModel;
import com.uc.base.push.PushUtils;
import com.uc.base.push.PushDispatcher;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;
import com.uc.base.push.intent.PushIntentFactory;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.base.push.PushStatsPreferences;
import com.uc.base.system.app.AppContext;
import com.uc.util.base.assistant.ExceptionHandler;

import java.net.URLDecoder;


public class SDKMessageHandler extends PushHandler {

    public SDKMessageHandler(Context context, HandlerManager handlerManager) {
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
        switch (msg.what) {
            case 15728640:
                // 这里专门处理透传信息
                new StringBuilder("SDKMessageHandler: 收到透传信息, channel source : ").append(data.getString("buildin_key_channel_source", "accs"));
                String msgPayload = data.getString("buildin_key_payload");
                String channel = data.getString("buildin_key_channel_source");
                // An empty or missing payload is ignored with no error report.
                if (!TextUtils.isEmpty(msgPayload)) {
                    AppLifecycleHelper.onLaunch();

                    // 抽点
                    PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("02FF2D83F17F611D9CFF53622F595B83", 0, 1);
                    PushMessage pushMessage = PushMessageParser.parse(msgPayload, 7);
                    if (pushMessage != null) {
                        // The channel is set even for invalid messages, so the stats reported
                        // below still carry it.
                        pushMessage.mChannel = channel;
                        pushMessage.isPassThrough = true;

                        // 抽点
                        if (pushMessage.isValid() && pushMessage.hasNotificationData()) {
                            // Message id and title are saved before the title fallback below, so
                            // the saved title can be empty even when one is filled in from the
                            // bundle.
                            PushParamModel.putString("d5aa2cf6ef80a265454a6762bd5ffb61", pushMessage.msgId);
                            PushParamModel.putString("863fd6e016a254a54aee116b65686795", (String) pushMessage.notificationData.get("title"));
                            PushUtils.reportPushArrive(pushMessage);
                            // The bundle title is used only when the payload has none, and it is
                            // applied after reportPushArrive, so the arrival report sees the
                            // payload's own title.
                            if (TextUtils.isEmpty((String) pushMessage.notificationData.get("title")) && !TextUtils.isEmpty(data.getString("buildin_key_title"))) {
                                pushMessage.notificationData.put("title", data.getString("buildin_key_title"));
                            }
                        }

                        // A VerifyError raised while displaying is logged silently rather than
                        // propagating out of the handler.
                        try {
                            if (!pushMessage.isValid() || !pushMessage.hasNotificationData()) {
                                PushUtils.reportPushError(msgPayload, "invalid", 7);
                            } else {
                                // Shown (notification, heads-up or in-app pop) as the message asks.
                                new PushDispatcher(mContext).processPushMessage(pushMessage, null);
                            }
                        } catch (VerifyError verifyError) {
                            ExceptionHandler.processSilentException(verifyError);
                        }
                    } else {
                        PushUtils.reportPushError(msgPayload, "parse", 7);
                    }
                }
                break;
            case 15728642:
                // 点击三方通知栏信息回调，进行统计处理和调起对应应用
                new StringBuilder("SDKMessageHandler: 点击三方通知栏信息, channel source : ").append(data.getString("buildin_key_channel_source", "accs"));
                String clickMsgPayload = data.getString("buildin_key_payload");
                String clickChannel = data.getString("buildin_key_channel_source");
                String clickTitle = data.getString("buildin_key_title");
                try {
                    String originPayload;
                    // 华为透传payload没有urlEncode
                    if ("huawei".equalsIgnoreCase(clickChannel)) {
                        originPayload = clickMsgPayload;
                    } else {
                        // A malformed encoding or a null payload throws here and ends in the error
                        // report below with the exception message.
                        originPayload = URLDecoder.decode(clickMsgPayload);
                    }
                    PushMessage pushMessage = PushMessageParser.parse(originPayload, 4);
                    if (pushMessage != null) {
                        // Unlike the pass-through case, unparsable or invalid click payloads are
                        // dropped without an error report; only thrown exceptions are reported.
                        if (pushMessage.isValid() && pushMessage.hasNotificationData()) {
                            pushMessage.mChannel = clickChannel;
                            pushMessage.isPassThrough = false;
                            // Here the bundle title overrides the payload's title, the reverse of
                            // the pass-through case.
                            if (!TextUtils.isEmpty(clickTitle)) {
                                pushMessage.notificationData.put("title", clickTitle);
                            }
                            PushUtils.reportPushClick(pushMessage);
                            Intent intent = PushIntentFactory.createOpenIntent(mContext, (String) pushMessage.notificationData.get("url"), pushMessage.msgId,
                                    (String) pushMessage.notificationData.get("title"), (String) pushMessage.notificationData.get("style"));
                            // When the factory returns null no activity starts, though the click
                            // has already been reported.
                            if (intent != null) {
                                AppContext.getApplicationContext().startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    PushUtils.reportPushError(clickMsgPayload, e.getMessage(), 4);
                }
                break;
            default:
                break;
        }
    }
}
