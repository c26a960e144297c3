/*
 * Base class of the handlers that PushHandlerManager creates by reflection through a (Context,
 * PushHandlerManager) constructor. Handlers receive messages in handlePMessage. They post new
 * messages, optionally delayed, through the manager's shared dispatcher, and removePMessages
 * clears pending ones by what.
 */
package com.uc.base.push.shell;

import android.content.Context;

import com.uc.base.push.client.PushMessage;

public abstract class AbsPushHandler {
    public final Context mContext;
    final PushHandlerManager mManager;

    public AbsPushHandler(Context context, PushHandlerManager manager) {
        this.mContext = context;
        this.mManager = manager;
    }

    public void sendPMessage(PushMessage message) {
        this.mManager.messenger.send(message, 0L);
    }

    public void sendPMessageDelayed(PushMessage message, long delay) {
        this.mManager.messenger.send(message, delay);
    }

    public void removePMessages(int what) {
        this.mManager.messenger.handler.removeMessages(what);
    }

    public abstract void handlePMessage(PushMessage message);
}
