/*
 * One shared instance is itself the ServiceConnection. bind() starts the binding through the
 * application context, and onServiceConnected wraps the binder as IPushMessenger and registers the
 * one callback object. onServiceDisconnected clears the messenger so that a later bind() can bind
 * again.
 */
package com.uc.base.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.uc.base.push.client.IPushMessenger;
import com.uc.base.push.shell.PushProxyService;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * The app side of the push shell: binds the push service (PushProxyService) and hands it the
 * callback that keeps the channels' registration results (agoo device id, Mi token).
 */
final class PushAssistant implements ServiceConnection {
    private static final PushAssistant INSTANCE = new PushAssistant();

    private final PushAssistant$1 callback = new PushAssistant$1(this);
    /**
     * Non-null only between a connection and its loss; bind() treats it as the already-bound flag.
     */
    private IPushMessenger messenger;

    private PushAssistant() {
    }

    static PushAssistant getInstance() {
        return INSTANCE;
    }

    /** Binds the push service once; the callback is registered when the binder arrives. */
    final void bind(Context context) {
        if (this.messenger != null || context == null) {
            return;
        }
        try {
            // The application context keeps the binding from being tied to an activity;
            // BIND_AUTO_CREATE creates the service if it is not running.
            context.getApplicationContext().bindService(new Intent(context, PushProxyService.class), this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.messenger = IPushMessenger.Stub.asInterface(service);
        try {
            // If the push process died in the meantime, the RemoteException is swallowed and the
            // messenger stays set.
            this.messenger.registerCallback(this.callback);
        } catch (RemoteException e) {
            ExceptionHandler.processSilentException(e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.messenger = null;
    }
}
