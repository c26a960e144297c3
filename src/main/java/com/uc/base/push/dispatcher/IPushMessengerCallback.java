/*
 * Carries one call, onDispatchMessage, from one process to another over Binder. asInterface
 * returns the local object when the binder lives in this process, and otherwise a Proxy. The Proxy
 * writes the interface token, a 1 or 0 presence flag and the Message into a Parcel, then transacts
 * and waits for the reply. Stub.onTransact on the receiving side checks the token, reads the same
 * fields in the same order, calls the implementation and writes an empty reply. Both sides must
 * agree on DESCRIPTOR and the transaction code, or the call is refused or falls to Binder's
 * default handling.
 */
package com.uc.base.push.dispatcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The app's callback in the push process: it gets every message the push process dispatches.
 */
public interface IPushMessengerCallback extends IInterface {
    void onDispatchMessage(Message msg) throws RemoteException;

    public static abstract class Stub extends Binder implements IPushMessengerCallback {
        static final int TRANSACTION_onDispatchMessage = 1;
        private static final String DESCRIPTOR = "com.uc.base.push.dispatcher.IPushMessengerCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPushMessengerCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this same process answers with its own Stub, so its calls are direct
            // and nothing is parceled.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IPushMessengerCallback)) {
                return (IPushMessengerCallback) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDispatchMessage: {
                    // Throws when the caller's token differs from DESCRIPTOR, so a parcel meant
                    // for another interface is refused before anything is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int mirrors the Proxy's presence flag: 0 means null was sent,
                    // and then no Message is read.
                    Message msg = data.readInt() != 0 ? Message.CREATOR.createFromParcel(data) : null;
                    this.onDispatchMessage(msg);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than these two go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPushMessengerCallback {
            private IBinder mRemote;

            Proxy(IBinder obj) {
                mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onDispatchMessage(Message msg) throws RemoteException {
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
                    // Flags 0 make this a blocking call, so the caller waits until the other
                    // side's onTransact has returned.
                    mRemote.transact(TRANSACTION_onDispatchMessage, _data, _reply, 0);
                    // Rethrows an exception that the receiving side wrote into the reply; after
                    // writeNoException there is nothing to throw.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool whether the transact succeeds or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
