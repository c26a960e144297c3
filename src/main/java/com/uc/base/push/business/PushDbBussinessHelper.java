/*
 * saveMessage pairs two runnables. The write turns the message into a PushMessageItem with toItem
 * and saves it through PushMessageModel's dao. The other hands the caller's source back to the
 * callback. ThreadManager runs the write on the work thread and then the callback.
 */
package com.uc.base.push.business;

import com.uc.base.push.PushMessage;
import com.uc.infoflow.business.pushmessage.PushMessageItem;
import com.uc.infoflow.business.pushmessage.PushMessageModel;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.thread.ThreadManager;

/**
 * Keeps shown push messages in the push record ("pushMessage" table of PushMessageModel), the
 * list the push record window reads. Messages opened with openWith "1" (notification, heads-up,
 * in-app pop) are written before they are shown; the show itself waits for the callback.
 */
public final class PushDbBussinessHelper {

    /** Told on the main thread once the write is done; the argument is the caller's source. */
    public interface ICallback {
        void onCallback(int source);
    }

    private PushDbBussinessHelper() {
    }

    /**
     * Writes the message on the background thread (an existing row with the same msg_id is
     * replaced) and then calls back on the main thread, also when the write failed or was not
     * asked for.
     *
     * @param msg     the message; its notificationData gives title, text, url and icon
     * @param store   false skips the write and only calls back
     * @param cb      may be null
     * @param source  handed back to cb: 0 notification, 1 lock screen, 2 heads-up, 3 in-app pop
     */
    public static void saveMessage(final PushMessage msg, final boolean store, final ICallback cb, final int source) {
        Runnable write = new Runnable() {
            @Override
            public void run() {
                // Not storing, a null message or missing notificationData skip only the write; the
                // callback is still posted.
                if (!store || msg == null || msg.notificationData == null) {
                    return;
                }
                try {
                    PushMessageModel.InstanceHolder.getInstance().dao.save(toItem(msg));
                } catch (RuntimeException e) {
                    ExceptionHandler.processSilentException(e);
                }
            }
        };
        // There is no callback runnable when cb is null; the write still happens.
        Runnable done = cb == null ? null : new Runnable() {
            @Override
            public void run() {
                cb.onCallback(source);
            }
        };
        ThreadManager.post(ThreadManager.THREAD_WORK, null, write, done, true);
    }

    /**
     * Callers must have checked notificationData for null, and its title, text, url and icon
     * values must be Strings, or the cast throws.
     */
    static PushMessageItem toItem(PushMessage msg) {
        PushMessageItem item = new PushMessageItem();
        item.msgId = msg.msgId;
        item.title = (String) msg.notificationData.get("title");
        item.content = (String) msg.notificationData.get("text");
        item.url = (String) msg.notificationData.get("url");
        item.iconUrl = (String) msg.notificationData.get("icon");
        // New rows start unread.
        item.readed = 0;
        // Stamped with the save time, not the arrival time.
        item.time = System.currentTimeMillis();
        return item;
    }
}
