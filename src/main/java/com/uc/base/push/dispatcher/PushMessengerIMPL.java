/*
 * Binder-side implementation of IPushMessenger. Remote clients queue messages into the dispatcher
 * and register callbacks, and those callbacks are told about every message that arrives by intent.
 * It owns the HandlerManager and fills its type-to-handler table through applyPolicies at setup.
 */
package com.uc.base.push.dispatcher;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

public class PushMessengerIMPL extends IPushMessenger.Stub {
    private final RemoteCallbackList mRemoteCallbacks;
    private HandlerManager mManager;

    public PushMessengerIMPL(Context context) {
        mManager = new HandlerManager(context);
        mRemoteCallbacks = new RemoteCallbackList();
    }

    /** Registers each policy's handler class name for every message type it lists. */
    void applyPolicies(PushHandlerPolicyFactory policyFactory) {
        if (policyFactory != null) {
            ArrayList policies = policyFactory.createPolicies();
            if (policies != null) {
                for (HandlerPolicy policy : (ArrayList<HandlerPolicy>) policies) {
                    // An entry with no class name or no types is skipped whole.
                    if (policy != null && !TextUtils.isEmpty(policy.className) && policy.messageTypes != null
                            && policy.messageTypes.length != 0) {
                        for (int type : policy.messageTypes) {
                            ArrayList handlerNames = (ArrayList) this.mManager.handlerNamesByType.get(type);
                            if (handlerNames == null) {
                                handlerNames = new ArrayList();
                                this.mManager.handlerNamesByType.put(type, handlerNames);
                            }
                            // A class listed twice for one type, or by both factories, is kept
                            // only once at its first position, so it receives each message only
                            // once.
                            if (!handlerNames.contains(policy.className)) {
                                handlerNames.add(policy.className);
                            }
                        }
                    }
                }
            }
        }
    }

    void onReceiveIntentMessage(Message msg) {
        // The queue takes ownership of the Message it is given and recycles it after dispatch. A
        // copy is therefore queued, and the original stays valid for the callbacks below.
        mManager.dispatcher.postMessage(Message.obtain(msg), 0);
        onDispatchMessage(msg);
    }

    @Override // com.uc.base.push.dispatcher.IPushMessenger
    public void sendMessage(Message msg) {
        // Runs on a binder thread. Posting moves the work to the dispatcher thread, and the
        // message is queued as received, with no copy.
        mManager.dispatcher.postMessage(msg, 0);
    }

    @Override // com.uc.base.push.dispatcher.IPushMessenger
    public void registerCallback(IPushMessengerCallback callback) {
        if (callback != null) {
            mRemoteCallbacks.register(callback);
        }
    }

    @Override // com.uc.base.push.dispatcher.IPushMessenger
    public void unregisterCallback(IPushMessengerCallback callback) {
        if (callback != null) {
            mRemoteCallbacks.unregister(callback);
        }
    }

    private void onDispatchMessage(Message msg) {
        // beginBroadcast and finishBroadcast must be paired, and the break below still reaches
        // finishBroadcast.
        int N = mRemoteCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                IPushMessengerCallback callback = (IPushMessengerCallback) mRemoteCallbacks.getBroadcastItem(i);
                callback.onDispatchMessage(msg);
            } catch (RemoteException e) {
            } catch (Exception e) {
                // Any other exception stops the broadcast and posts a type 15728654 message
                // carrying the failed message's what under buildin_key_payload. The built-in table
                // routes that type to SDKErrorHandler.
                Message exceptionMsg = Message.obtain();
                Bundle data = new Bundle();
                exceptionMsg.what = 15728654;
                data.putInt("buildin_key_payload", msg.what);
                exceptionMsg.setData(data);
                mManager.dispatcher.postMessage(exceptionMsg, 0);
                break;
            }
        }
        mRemoteCallbacks.finishBroadcast();
    }
}
