/*
 * Turns one broadcast into one in-app message: the action is checked, the message id is read from
 * the extras, and the extras are forwarded untouched.
 */
package com.uc.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.uc.framework.MessageSender;

/**
 * Receives the push process's answer to a command that asked for a reply (command 12): the answer
 * is sent in the app as the message named by "callback_msg", with the answer bundle as its data.
 */
final class PushCmdCallbackBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.uc.infoflow.push.cmd.CALLBACK".equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        // -1 stands for no extras or no "callback_msg" key; such broadcasts are dropped.
        int callback = extras == null ? -1 : extras.getInt("callback_msg", -1);
        if (callback == -1) {
            return;
        }
        Message message = Message.obtain();
        message.what = callback;
        // The whole extras bundle, "callback_msg" included, becomes the message data.
        message.setData(extras);
        MessageSender.getInstance().sendMessage(message);
    }
}
