/*
 * Binder interface through which the download service pushes task events back to a client. Stub is
 * the receiving side: a client subclasses it, and onTransact unpacks each call and dispatches it
 * to the abstract methods. Proxy is the sending side: it packs the arguments into a Parcel and
 * calls transact on the remote binder. Both sides must write and read fields in the same order
 * under the same codes.
 */
package com.uc.base.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.uc.infoflow.base.download.DownloadTaskInfo;

public interface IDownloadClient extends IInterface {
    void updateCreateTaskEvent(int groupId, int eventType, DownloadTaskInfo downloadTaskInfo) throws RemoteException;

    void updateObserver(int eventType, DownloadTaskInfo downloadTaskInfo) throws RemoteException;

    static abstract class Stub extends Binder implements IDownloadClient {
        private static final String DESCRIPTOR = "com.uc.base.download.IDownloadClient";
        static final int TRANSACTION_updateCreateTaskEvent = 1;
        static final int TRANSACTION_updateObserver = 2;

        /**
         * Attaching the descriptor lets queryLocalInterface return this object, which asInterface
         * relies on for same-process calls.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local Stub when the binder lives in this process and wraps it in a Proxy
         * otherwise; null gives null.
         */
        public static IDownloadClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IDownloadClient)) {
                return new Proxy(obj);
            }
            return (IDownloadClient) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads arguments in the exact order Proxy writes them. A nullable DownloadTaskInfo
         * arrives as an int flag, where 0 means null, followed by its fields when the flag is
         * nonzero.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Both cases share this variable and it starts null, so a zero flag leaves the
            // argument null.
            DownloadTaskInfo _arg2 = null;
            switch (code) {
                case TRANSACTION_updateCreateTaskEvent /*1*/:
                    // Throws SecurityException if the caller's interface token does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    if (data.readInt() != 0) {
                        _arg2 = (DownloadTaskInfo) DownloadTaskInfo.CREATOR.createFromParcel(data);
                    }
                    updateCreateTaskEvent(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateObserver /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg02 = data.readInt();
                    if (data.readInt() != 0) {
                        _arg2 = (DownloadTaskInfo) DownloadTaskInfo.CREATOR.createFromParcel(data);
                    }
                    updateObserver(_arg02, _arg2);
                    reply.writeNoException();
                    return true;
                // This code is answered with the descriptor string alone.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDownloadClient {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void updateCreateTaskEvent(int nGroupId, int eventType, DownloadTaskInfo obj) throws RemoteException {
                // Both Parcels come from a pool and are returned in finally, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(nGroupId);
                    _data.writeInt(eventType);
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous: it blocks until the client's onTransact
                    // returns.
                    this.mRemote.transact(Stub.TRANSACTION_updateCreateTaskEvent, _data, _reply, 0);
                    // Rethrows any exception that the client side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void updateObserver(int eventType, DownloadTaskInfo obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(eventType);
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_updateObserver, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
