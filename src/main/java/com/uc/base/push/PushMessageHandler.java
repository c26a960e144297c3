/*
 * Handles messages of id 268435488 only: each one bumps the "revive_message" value in
 * PushStatsPreferences via addIntValue and reports a wakeup of kind "2". Null messages and other
 * ids are ignored.
 */
package com.uc.base.push;

import android.content.Context;

import com.uc.base.push.client.PushMessage;
import com.uc.base.push.shell.AbsPushHandler;
import com.uc.base.push.shell.PushHandlerManager;

public class PushMessageHandler
        extends AbsPushHandler {
    public PushMessageHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
    }

    public void handlePMessage(PushMessage message) {
        if (message != null) {
            if (message.getID() == 268435488) {
                PushStatsPreferences.InstanceHolder.INSTANCE.addIntValue("revive_message", 0, 1);
                PushUtils.reportWakeup("2");
            }
        }
    }
}
