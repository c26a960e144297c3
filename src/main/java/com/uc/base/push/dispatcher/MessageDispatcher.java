/*
 * Serializes push message handling onto one dedicated looper thread. postMessage queues a Message,
 * and handleMessage looks up the handler names for its what value, reuses or builds each handler,
 * and then calls them in list order. Handler creation and every handleMessage call run on that
 * thread, so handlers never run concurrently with each other.
 */
package com.uc.base.push.dispatcher;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

public final class MessageDispatcher implements Handler.Callback {
    private final HandlerManager mManager;
    public Handler mHandler = null;
    private HandlerThread handlerThread = null;

    public MessageDispatcher(HandlerManager handlerManager) {
        mManager = handlerManager;
        // The thread must be started before getLooper(), which returns null for a thread that has
        // not started.
        handlerThread = new HandlerThread("PushMessageDispatcher", 0);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper(), this);
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        if (msg != null) {
            HandlerManager manager = mManager;
            int what = msg.what;
            // Every handler is resolved before any of them runs. A name whose class cannot be
            // built is left out and tried again on the next message, because a null is never
            // cached.
            ArrayList newInstances = new ArrayList();
            ArrayList handlerNames = (ArrayList) manager.handlerNamesByType.get(what);
            if (handlerNames != null) {
                Iterator iterator = handlerNames.iterator();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    PushHandler object = (PushHandler) manager.handlerInstances.get(name);
                    if (object == null) {
                        object = manager.createHandler(name);
                    }
                    if (object != null) {
                        // A newly built instance is cached so later messages reuse it. Putting an
                        // already cached one again changes nothing.
                        manager.handlerInstances.put(name, object);
                        newInstances.add(object);
                    }
                }
            }
            Iterator iterator = newInstances.iterator();
            while (iterator.hasNext()) {
                ((PushHandler) iterator.next()).handleMessage(msg);
            }
        }
        // Always reports the message as handled, even when no handler is registered for its type.
        return true;
    }

    /**
     * A null message is dropped. A delay of 0 queues the message behind any messages already
     * waiting.
     */
    public final void postMessage(Message msg, long delayMills) {
        if (msg != null) {
            mHandler.sendMessageDelayed(msg, delayMills);
        }
    }
}
