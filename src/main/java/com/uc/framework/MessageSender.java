/*
 * Shared controller singleton that sends messages through the dispatcher inherited from
 * BaseController. Each of its four send and query methods hands its argument to sendMessageSync
 * and returns that result unchanged. cancelMessage drops pending messages with one what code.
 */
package com.uc.framework;

public final class MessageSender extends BaseController {
    private static MessageSender instance = null;
    public static MessageSender getInstance(){
        // Made again when the shared context changes (a relaunched activity's), so it sends through its dispatcher.
        if (instance == null || instance.environment != context){
            instance = new MessageSender();
        }

        return instance;
    }

    public final void cancelMessage(int what) {
        // With no dispatcher there is nothing to cancel, so the call does nothing.
        if (this.mDispatcher != null) {
            this.mDispatcher.removeMessages(what);
        }
    }

    public final Object sendEmptyMessageSync(int what) {
        return sendMessageSync(what);
    }

    public final Object sendMessageForResult(android.os.Message message) {
        return sendMessageSync(message);
    }

    public final Object queryMessage(int what) {
        return sendMessageSync(what);
    }

    public final Object sendSyncMessage(android.os.Message message) {
        return sendMessageSync(message);
    }

}
