/*
 * Runs push messages on one background thread in the order they are queued. Each message goes
 * first to the listener, which can consume it, and then to every handler the manager has
 * registered for its id. Handlers are created through the manager the first time they are needed
 * and cached in its handler table.
 */
package com.uc.base.push.shell;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.uc.base.push.client.PushMessage;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The push service's message loop: messages (sent at once or after a delay) run one after another
 * on its own thread. Each is first offered to the listener (the service, which hands it on to the
 * bound clients; returning true keeps it from the handlers), then to every handler registered for
 * its id, made on first use.
 */
public final class PushMessageDispatcher implements Handler.Callback {

    public interface Listener {
        /** True when the message is used up and the handlers should not see it. */
        boolean onDispatch(PushMessage message);
    }

    private final PushHandlerManager mManager;
    /**
     * Bound to the dispatcher's own looper, so handleMessage always runs on that thread.
     */
    final Handler handler;
    /**
     * Set by the owner after construction; it may stay null, and then the handlers get every
     * message.
     */
    Listener listener;

    PushMessageDispatcher(PushHandlerManager manager) {
        mManager = manager;
        HandlerThread thread = new HandlerThread("PushMessageDispatcher");
        // The thread has to be started before getLooper can return its looper.
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    /** Queues the message under its id (so removePMessages(id) can take it back). */
    public void send(PushMessage message, long delayMillis) {
        if (message == null) {
            return;
        }
        // The message id becomes the Message's what, which is how removal by id finds queued
        // messages.
        Message msg = handler.obtainMessage(message.getID(), message);
        // A negative delay is clamped to 0, so the message is sent at once.
        handler.sendMessageDelayed(msg, Math.max(0L, delayMillis));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that do not carry a PushMessage are dropped but still count as handled.
        if (!(msg.obj instanceof PushMessage)) {
            return true;
        }
        PushMessage message = (PushMessage) msg.obj;
        // Read once, so a listener swapped during dispatch does not see half a message.
        Listener l = listener;
        if (l != null && l.onDispatch(message)) {
            return true;
        }
        ArrayList names = (ArrayList) mManager.handlersById.get(message.getID());
        if (names == null) {
            return true;
        }
        ArrayList targets = new ArrayList();
        // Iterates a copy, so handlers registering or unregistering while this runs cannot break
        // the loop.
        Iterator it = new ArrayList(names).iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            AbsPushHandler h = (AbsPushHandler) mManager.handlers.get(name);
            if (h == null) {
                // A name the manager cannot create is skipped and not cached, so creation is tried
                // again on the next message.
                h = mManager.createHandler(name);
                if (h != null) {
                    mManager.handlers.put(name, h);
                }
            }
            if (h != null) {
                targets.add(h);
            }
        }
        // All handlers are resolved and created before any of them runs; each one then gets the
        // same message object in registration order.
        Iterator targetIt = targets.iterator();
        while (targetIt.hasNext()) {
            ((AbsPushHandler) targetIt.next()).handlePMessage(message);
        }
        return true;
    }
}
