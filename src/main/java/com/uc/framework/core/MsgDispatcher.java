/*
 * Routes Android Messages to controllers by their what id, through the ControllerRegistry given by
 * setRegistry. Queued sends copy the message onto a Handler on the main looper, and dispatch finds
 * the controller when the message is handled. Sync sends find the controller and call it on the
 * calling thread. The many public methods are overloads and aliases that all end in
 * sendMessageDelayed(Message, long) or sendMessageSync(Message).
 */
package com.uc.framework.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Passes messages to the controller registered for their id. sendMessage and its kin queue the
 * message on the main looper and the controller's handleMessage takes it there; sendMessageSync
 * calls the controller's handleMessageSync at once and returns its answer.
 */
public class MsgDispatcher {
    /**
     * Set by the ControllerRegistry constructor. While it is null, every queued message is dropped
     * on delivery and every sync send answers null.
     */
    private ControllerRegistry registry;
    private final Handler handler;

    public MsgDispatcher() {
        // Bound to the main looper, so queued messages are handled on the main thread whichever
        // thread sent them.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
    }

    final void setRegistry(ControllerRegistry registry) {
        this.registry = registry;
    }

    public final ControllerRegistry getRegistry() {
        return this.registry;
    }

    final void dispatch(Message msg) {
        // The controller is found when the message is handled, not when it was sent, so a
        // registration made in between takes effect. With no controller the message is dropped.
        AbstractController controller = findController(msg.what);
        if (controller != null) {
            controller.handleMessage(msg);
        }
    }

    private AbstractController findController(int what) {
        ControllerRegistry registry = this.registry;
        return registry == null ? null : registry.getControllerForMessage(what);
    }

    private static Message obtain(int what, int arg1, int arg2, Object obj) {
        // Fills a pooled Message; the fields not passed in are zero or null.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return msg;
    }

    public final boolean sendMessage(Message msg) {
        // Every queued send ends in sendMessageDelayed(Message, long), here with zero delay.
        return sendMessageDelayed(msg, 0L);
    }

    public final boolean sendMessage(int what) {
        return sendMessageDelayed(obtain(what, 0, 0, null), 0L);
    }

    public final boolean sendMessage(int what, Object obj) {
        return sendMessageDelayed(obtain(what, 0, 0, obj), 0L);
    }

    public final boolean sendMessage(int what, int arg1, int arg2) {
        return sendMessageDelayed(obtain(what, arg1, arg2, null), 0L);
    }

    public final boolean sendMessage(int what, int arg1, int arg2, Object obj) {
        return sendMessageDelayed(obtain(what, arg1, arg2, obj), 0L);
    }

    public final boolean sendMessage(Message msg, long delayMillis) {
        return sendMessageDelayed(msg, delayMillis);
    }

    public final boolean sendEmptyMessage(int what) {
        return sendMessage(what);
    }

    public final boolean sendEmptyMessage(int what, long delayMillis) {
        return sendMessageDelayed(what, delayMillis);
    }

    public final boolean post(int what, long delayMillis) {
        return sendMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessageWithArgs(int what, int arg1, int arg2) {
        return sendMessage(what, arg1, arg2);
    }

    public final boolean sendMessageWithArgs(int what, int arg1, int arg2, Object obj) {
        return sendMessage(what, arg1, arg2, obj);
    }

    public final boolean sendMessageDelayed(int what, long delayMillis) {
        return sendMessageDelayed(obtain(what, 0, 0, null), delayMillis);
    }

    public final boolean sendMessageDelayed(int what, Object obj, long delayMillis) {
        return sendMessageDelayed(obtain(what, 0, 0, obj), delayMillis);
    }

    public final boolean sendMessageDelayed(int what, int arg1, int arg2, Object obj, long delayMillis) {
        return sendMessageDelayed(obtain(what, arg1, arg2, obj), delayMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return sendMessageDelayed(obtain(what, 0, 0, null), delayMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        // A null message returns false. Otherwise a negative delay is clamped to 0 (for example,
        // -50 ms queues at once), and the result is the Handler's: true once queued.
        if (msg == null) {
            return false;
        }
        // A copy goes on the queue, so the caller may recycle or reuse its message.
        return this.handler.sendMessageDelayed(Message.obtain(msg), delayMillis < 0 ? 0 : delayMillis);
    }

    public final boolean postMessage(Message msg) {
        return sendMessageDelayed(msg, 0L);
    }

    public final boolean postMessage(Message msg, long delayMillis) {
        return sendMessageDelayed(msg, delayMillis);
    }

    public final boolean postMessage(int what) {
        return sendMessage(what);
    }

    public final boolean postMessage(int what, long delayMillis) {
        return sendMessageDelayed(what, delayMillis);
    }

    public final boolean postMessage(int what, Object obj) {
        return sendMessage(what, obj);
    }

    public final void removeMessages(int what) {
        // Removes only queued messages with this id that have not yet run; sync sends are
        // unaffected.
        this.handler.removeMessages(what);
    }

    public final Object sendMessageSync(Message msg) {
        // No copy and no queue: the controller runs on the calling thread, which may not be the
        // main thread.
        if (msg == null) {
            return null;
        }
        AbstractController controller = findController(msg.what);
        // A missing registry or controller gives null, the same as a controller answering null.
        return controller == null ? null : controller.handleMessageSync(msg);
    }

    /**
     * Hands the message to its controller's handleMessage at once, on the calling thread.
     */
    public final void dispatchMessage(Message msg) {
        // Unlike the sends, this runs handleMessage on the caller's thread with the caller's own
        // message, not a copy.
        if (msg != null) {
            dispatch(msg);
        }
    }

    public final Object handleMessageSync(Message msg) {
        return sendMessageSync(msg);
    }

    /**
     * The methods from here to sendObjectMessageSync are other names for the sync and delayed
     * sends.
     */
    public final Object sendMessageSyncById(int what) {
        return sendMessageSync(what);
    }

    public final boolean sendMessageByIdDelayed(int what, long delayMillis) {
        return sendMessageDelayed(what, delayMillis);
    }

    public final Object sendEmptyMessageSync(int what) {
        return sendMessageSync(what);
    }

    public final Object sendObjectMessageSync(int what, Object obj) {
        return sendMessageSync(what, obj);
    }

    public final Object sendMessageSync(int what) {
        // The int overloads build a message with obtain and hand it to the controller
        // synchronously, as is.
        return sendMessageSync(obtain(what, 0, 0, null));
    }

    public final Object sendMessageSync(int what, Object obj) {
        return sendMessageSync(obtain(what, 0, 0, obj));
    }

    public final Object sendMessageSync(int what, int arg1, int arg2) {
        return sendMessageSync(obtain(what, arg1, arg2, null));
    }

    public final Object sendMessageSync(int what, int arg1, int arg2, Object obj) {
        return sendMessageSync(obtain(what, arg1, arg2, obj));
    }
}
