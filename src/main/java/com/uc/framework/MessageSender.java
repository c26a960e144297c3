package com.uc.framework;

public final class MessageSender extends BaseController {
    private static MessageSender instance = null;
    public static MessageSender getInstance(){
        // Made again while the shared context was not yet set, so it sends through the dispatcher.
        if (instance == null || instance.mDispatcher == null){
            instance = new MessageSender();
        }

        return instance;
    }

    public final void cancelMessage(int what) {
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
