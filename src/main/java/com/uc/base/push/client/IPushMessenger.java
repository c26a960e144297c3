package com.uc.base.push.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What a client gets when it binds the push service (PushProxyService): register for the
 * messages the service hands on, send it messages, and read its parameters (the binder form of
 * an AIDL interface).
 */
public interface IPushMessenger extends IInterface {

    void registerCallback(IPushCallback callback) throws RemoteException;

    void unregisterCallback(IPushCallback callback) throws RemoteException;

    void sendMessage(PushMessage message) throws RemoteException;

    String getParam(String name) throws RemoteException;

    abstract class Stub extends Binder implements IPushMessenger {
        private static final String DESCRIPTOR = "com.uc.base.push.client.IPushMessenger";
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getParam = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushMessenger asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPushMessenger) {
                return (IPushMessenger) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    registerCallback(IPushCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(IPushCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    PushMessage message = data.readInt() != 0 ? PushMessage.CREATOR.createFromParcel(data) : null;
                    sendMessage(message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getParam: {
                    data.enforceInterface(DESCRIPTOR);
                    String value = getParam(data.readString());
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IPushMessenger {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void callWithBinder(int code, IPushCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IPushCallback callback) throws RemoteException {
                callWithBinder(TRANSACTION_registerCallback, callback);
            }

            @Override
            public void unregisterCallback(IPushCallback callback) throws RemoteException {
                callWithBinder(TRANSACTION_unregisterCallback, callback);
            }

            @Override
            public void sendMessage(PushMessage message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (message != null) {
                        data.writeInt(1);
                        message.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getParam(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    mRemote.transact(TRANSACTION_getParam, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
