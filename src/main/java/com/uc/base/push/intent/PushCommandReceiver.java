/*
 * Pairs with PushIntentFactory.createIntent(context, command, data): reads back the command int
 * that method added, strips it from the extras and forwards the rest to PushCommandSender.
 */
package com.uc.base.push.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.uc.base.push.command.PushCommandSender;

/**
 * Turns the command broadcast of a pending intent (a deleted notification, for one) into the push
 * command it names.
 */
public final class PushCommandReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !PushIntentFactory.ACTION_PUSH_COMMAND.equals(intent.getAction())) {
            return;
        }
        Bundle data = intent.getExtras();
        // -1 means no command, and missing extras count the same, so data is non-null past the
        // check.
        int command = data == null ? -1 : data.getInt(PushIntentFactory.EXTRA_COMMAND, -1);
        if (command != -1) {
            // Removing the key keeps the command number out of the data it is sent with.
            data.remove(PushIntentFactory.EXTRA_COMMAND);
            PushCommandSender.send(context, command, data);
        }
    }
}
