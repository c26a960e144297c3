/*
 * PushProxyService returns this binder to clients. Clients register IPushCallback instances, send
 * messages into the shared dispatcher and read parameters from PushParamModel. All instances in
 * the process share one PushHandlerManager, created lazily under a lock. Each new instance becomes
 * the dispatcher's listener and broadcasts every dispatched message to its registered callbacks.
 */
package com.uc.base.push.shell;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.uc.base.push.PushParamModel;
import com.uc.base.push.client.IPushCallback;
import com.uc.base.push.client.IPushMessenger;
import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;

/**
 * Messenger接口实现
 * 服务器跟客户端交互的Messenger接口
 */
public class PushMessengerImpl extends IPushMessenger.Stub
        implements PushMessageDispatcher.Listener {
    static PushHandlerManager handlerManager;
    private static Object mLock = new Object();
    final RemoteCallbackList callbacks;
    Context mContext;

    public PushMessengerImpl() {
        synchronized (mLock) {
            if (handlerManager == null) {
                handlerManager = new PushHandlerManager();
            }
        }

        // The listener is set outside the lock, so the last instance constructed wins, and
        // callbacks registered on an earlier instance stop getting broadcasts.
        handlerManager.messenger.listener = this;
        this.callbacks = new RemoteCallbackList();
    }

    static void dispatchMessage(PushMessage pMessage) {
        handlerManager.messenger.send(pMessage, 0L);
    }

    @Override
    public final boolean onDispatch(PushMessage message) {
        PushLogcat.d("分发事件消息:" + message);

        int count = this.callbacks.beginBroadcast();
        for (int index = 0; ; index++) {
            if (index >= count) {
                this.callbacks.finishBroadcast();
                break;
            }

            IPushCallback callback = (IPushCallback) this.callbacks.getBroadcastItem(index);
            try {
                // A callback whose process has died throws RemoteException and is skipped; the
                // remaining callbacks are still called.
                callback.onMessage(message);
            } catch (RemoteException e) {
            }
        }
        return false;
    }

    public void registerCallback(IPushCallback callback) {
        if (callback != null) {
            this.callbacks.register(callback);
        }
    }

    public void unregisterCallback(IPushCallback callback) {
        if (callback != null) {
            this.callbacks.unregister(callback);
        }
    }

    public void sendMessage(PushMessage message) {
        handlerManager.messenger.send(message, 0L);
    }

    public String getParam(String name) {
        // Returns null until PushProxyService.onCreate has set mContext.
        if (this.mContext == null) {
            return null;
        }

        return PushParamModel.getString(name);
    }

}
