package com.uc.base.push.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.uc.base.push.dispatcher.PushHandlerService;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * Sends a numbered command to the push process: a Message with the command as its what and the
 * bundle as its data, delivered to PushHandlerService as the "buildin_key_message" extra.
 */
public final class PushCommandSender {

    public static void send(Context context, int command, Bundle data) {
        if (context == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = command;
        if (data != null) {
            message.setData(data);
        }
        Intent intent = new Intent(context, PushHandlerService.class);
        intent.putExtra("buildin_key_message", message);
        try {
            context.startService(intent);
        } catch (Exception e) {
            // A service start refused in the background loses the command, as a failed send would.
            ExceptionHandler.processSilentException(e);
        }
    }
}
