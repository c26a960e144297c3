/*
 * A static pass-through that forwards context, type and data unchanged to PushCommandSender.send.
 */
package com.uc.base.push.accs;

import android.content.Context;
import android.os.Bundle;

import com.uc.base.push.command.PushCommandSender;

/**
 * Hands a push event of the accs channel (e.g. 14680064, a tap on a notification a maker's push
 * service showed) to the push process, whose handler for that type takes it.
 */
public final class AccsPushDispatcher {

    /**
     * No instances; only the static method is used.
     */
    private AccsPushDispatcher() {
    }

    public static void dispatch(Context context, int type, Bundle data) {
        PushCommandSender.send(context, type, data);
    }
}
