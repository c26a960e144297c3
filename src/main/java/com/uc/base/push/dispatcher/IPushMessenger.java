/*
 * Defines the binder contract between the app and the push process, with three calls: sending a
 * Message, and registering or unregistering a callback. Stub is the receiving side that the push
 * process extends, and its onTransact unpacks each call and runs the matching method. Proxy is the
 * sending side: it packs the arguments into a Parcel and passes them to the remote binder under
 * the same transaction code. Both sides write and read the interface token and the arguments in
 * the same order, so the codes, the descriptor and the field order must change together.
 */
package com.uc.base.push.dispatcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder of the push process: the app sends it messages and registers the callback that gets
 * the messages the push process dispatches.
 */
public interface IPushMessenger extends IInterface {
    void sendMessage(Message msg) throws RemoteException;

    void registerCallback(IPushMessengerCallback callback) throws RemoteException;

    void unregisterCallback(IPushMessengerCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IPushMessenger {
        static final int TRANSACTION_sendMessage = 1;
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_unregisterCallback = 3;
        private static final String DESCRIPTOR = "com.uc.base.push.dispatcher.IPushMessenger";

        /**
         * Attaching under DESCRIPTOR lets asInterface find this object through queryLocalInterface
         * when the caller is in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object itself when the binder lives in this process, so calls skip
         * parceling. Any other binder is wrapped in a Proxy, and a null binder gives null.
         */
        public static IPushMessenger asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IPushMessenger)) {
                return (IPushMessenger) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The system asks for the descriptor under this code, and the reply holds only
                // that string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendMessage: {
                    // Throws SecurityException when the token the proxy wrote is not this
                    // descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    // A flag of 0 stands for a null message.
                    Message msg = data.readInt() != 0 ? Message.CREATOR.createFromParcel(data) : null;
                    this.sendMessage(msg);
                    // Writing no exception lets the proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    this.registerCallback(IPushMessengerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterCallback(IPushMessengerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPushMessenger {
            private IBinder mRemote;

            Proxy(IBinder obj) {
                mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Flag 0 makes the call synchronous: transact waits for the reply, and readException
             * rethrows any exception the remote side reported.
             */
            @Override
            public void sendMessage(Message msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (msg != null) {
                        _data.writeInt(1);
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from the pool and go back to it in finally, even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(IPushMessengerCallback callback) throws RemoteException {
                transactCallback(TRANSACTION_registerCallback, callback);
            }

            @Override
            public void unregisterCallback(IPushMessengerCallback callback) throws RemoteException {
                transactCallback(TRANSACTION_unregisterCallback, callback);
            }

            private void transactCallback(int code, IPushMessengerCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
