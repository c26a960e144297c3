/*
 * Handles two notification events from the push dispatcher: message 7 reports a deleted push and
 * message 8 a clicked one, parsing the serialized message from the "pushMessage" extra with source
 * 6 or 5. Each bumps a persistent stats counter and reports the message only when parsing gives a
 * valid one. After the switch, two WaEntry.r calls run for any non-null message.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.uc.base.push.PushMessage;
import com.uc.base.push.PushUtils;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;
import com.uc.base.push.parser.PushMessageParser;
import com.uc.base.push.PushStatsPreferences;
import com.wa.base.wa.WaEntry;

public class PushNotificationEventHandler extends PushHandler {

    public PushNotificationEventHandler(Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        Bundle data = msg.getData();
        PushMessage pushMessage;

        switch (msg.what) {
            case 7:
                if (data == null) {
                    break;
                }
                // The counter goes up before parsing, so it also counts events whose payload fails
                // to parse or is invalid.
                PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("41FD0FAB8626492EAEF34D17053E5E20", 0, 1);
                pushMessage = PushMessageParser.parse(data.getString("pushMessage"), 6);
                if (pushMessage != null && pushMessage.isValid()) {
                    PushUtils.reportPushDelete(pushMessage);
                }
                break;
            case 8:
                if (data == null) {
                    break;
                }

                PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("26BC2058A6DE428E764D647EDE9DAA4C", 0, 1);
                pushMessage = PushMessageParser.parse(data.getString("pushMessage"), 5);
                if (pushMessage != null && pushMessage.isValid()) {
                    PushUtils.reportPushClick(pushMessage);
                }
                break;
            default:
                break;
        }
        // These run for every non-null message, including unknown codes and events skipped for a
        // missing bundle.
        WaEntry.r(4);
        WaEntry.r(1);
    }

}
