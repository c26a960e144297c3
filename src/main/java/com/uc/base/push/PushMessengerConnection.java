/*
 * Keeps one connection to the push handler service in the app's own package and forwards messenger
 * callback registrations over it. Requests made while unbound start a bind and wait in
 * pendingActions; onServiceConnected stores the binder and replays the queue, and
 * onServiceDisconnected drops the binder so the next request binds again. Queue entries carry an
 * action code, 1 for register and 2 for unregister, with the callback as the first argument.
 */
package com.uc.base.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.uc.base.system.context.AppContext;
import com.uc.base.push.dispatcher.IPushMessenger;
import com.uc.base.push.dispatcher.IPushMessengerCallback;

import java.util.ArrayList;
import java.util.Iterator;

public final class PushMessengerConnection implements ServiceConnection {
    /**
     * Holds action code 1 or 2 with its arguments; for both codes args[0] must be an
     * IPushMessengerCallback.
     */
    static final class PendingAction {
        int action;
        Object[] args;

        PendingAction(int action, Object... objArr) {
            this.action = action;
            this.args = objArr;
        }
    }

    /**
     * Null while unbound; each request checks it to choose between a direct call and queuing.
     */
    private IPushMessenger remoteMessenger;
    /**
     * Guarded by its own monitor; entries are cleared after each replay.
     */
    private ArrayList pendingActions = new ArrayList();

    private PushMessengerConnection() {
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        this.remoteMessenger = null;
    }

    /**
     * The holder class delays creating the singleton until getInstance first runs, and class
     * initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        private static PushMessengerConnection INSTANCE = new PushMessengerConnection((byte) 0);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.remoteMessenger = IPushMessenger.Stub.asInterface(iBinder);
        flushPendingActions();
    }

    public static PushMessengerConnection getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void flushPendingActions() {
        synchronized (this.pendingActions) {
            // Runs over a copy of the queue while holding the queue lock, and clear() afterwards
            // drops everything. If the binder is gone in the middle, a re-queued action is added to
            // the queue itself (not the copy being replayed) and then cleared.
            Iterator it = new ArrayList(this.pendingActions).iterator();
            while (it.hasNext()) {
                PendingAction pendingAction = (PendingAction) it.next();
                // Null entries and unknown action codes are skipped.
                if (pendingAction != null) {
                    if (pendingAction.action == 1) {
                        // With the binder set, this registers directly rather than queuing again.
                        registerCallback((IPushMessengerCallback) pendingAction.args[0]);
                    } else if (pendingAction.action == 2) {
                        IPushMessengerCallback iPushMessengerCallback = (IPushMessengerCallback) pendingAction.args[0];
                        if (iPushMessengerCallback != null) {
                            if (this.remoteMessenger != null) {
                                try {
                                    this.remoteMessenger.unregisterCallback(iPushMessengerCallback);
                                } catch (RemoteException e) {
                                }
                            } else {
                                bindPushService();
                                enqueueAction(new PendingAction(2, iPushMessengerCallback));
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
            this.pendingActions.clear();
        }
    }

    private void bindPushService() {
        Context applicationContext = AppContext.getApplicationContext();
        Intent intent = new Intent();
        // Targets the service by class name within the app's own package.
        intent.setClassName(applicationContext, "com.uc.base.push.dispatcher.PushHandlerService");
        intent.setPackage(applicationContext.getPackageName());
        if (Build.VERSION.SDK_INT >= 12) {
            intent.addFlags(32);
        }
        // Each call requests a bind, so several requests before the connection issue several bind
        // calls.
        applicationContext.bindService(intent, this, 1);
    }

    private void enqueueAction(PendingAction pendingAction) {
        synchronized (this.pendingActions) {
            this.pendingActions.add(pendingAction);
        }
        // Flushes at once if the binder arrived in the meantime, so an action queued after the
        // replay in onServiceConnected still runs.
        if (this.remoteMessenger != null) {
            flushPendingActions();
        }
    }

    public final void registerCallback(IPushMessengerCallback iPushMessengerCallback) {
        if (iPushMessengerCallback != null) {
            // A RemoteException from the direct call is swallowed, so a failed registration is not
            // retried.
            if (this.remoteMessenger != null) {
                try {
                    this.remoteMessenger.registerCallback(iPushMessengerCallback);
                } catch (RemoteException e) {
                }
            } else {
                bindPushService();
                enqueueAction(new PendingAction(1, iPushMessengerCallback));
            }
        }
    }

    /**
     * Used only by InstanceHolder; the byte argument is ignored.
     */
    PushMessengerConnection(byte b) {
        this();
    }
}
