/*
 * Binder contract for the download service. Clients use it to register for a group's events, look
 * up tasks by url or group, and submit, pause, resume, restart or remove tasks. Stub's onTransact
 * decodes each call by transaction code and dispatches it to the implementation, and Proxy encodes
 * the same calls on the client side. A call from the same process skips parceling, because
 * asInterface then returns the Stub itself. Both sides must agree on codes and argument order.
 */
package com.uc.base.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.uc.infoflow.base.download.DownloadTaskInfo;

public interface IDownloadService extends IInterface {
    DownloadTaskInfo findDownloadTask(String url) throws RemoteException;

    DownloadTaskInfo[] getAllDownloadTask(int groupId) throws RemoteException;

    void pauseTask(String url) throws RemoteException;

    void registerInterestGroup(int groupId, IDownloadClient client) throws RemoteException;

    void removeTask(String url, boolean clearFile) throws RemoteException;

    void restartTask(String url) throws RemoteException;

    void resumeTask(String url) throws RemoteException;

    /**
     * The two booleans travel as ints, in this order, after the task info.
     */
    void submitTask(DownloadTaskInfo downloadTaskInfo, boolean z, boolean z2) throws RemoteException;

    void unregisterInterestGroup(int groupId, IDownloadClient client) throws RemoteException;

    static abstract class Stub extends Binder implements IDownloadService {
        /**
         * Must match on both ends; enforceInterface in onTransact rejects data written under any
         * other token.
         */
        private static final String DESCRIPTOR = "com.uc.base.download.IDownloadService";
        /**
         * These codes are what goes over the wire, so each must be the same for Stub and Proxy. If
         * one is reassigned, a Proxy's call runs a different method on a Stub built with other
         * codes.
         */
        static final int TRANSACTION_findDownloadTask = 3;
        static final int TRANSACTION_getAllDownloadTask = 4;
        static final int TRANSACTION_pauseTask = 8;
        static final int TRANSACTION_registerInterestGroup = 1;
        static final int TRANSACTION_removeTask = 9;
        static final int TRANSACTION_restartTask = 6;
        static final int TRANSACTION_resumeTask = 7;
        static final int TRANSACTION_submitTask = 5;
        static final int TRANSACTION_unregisterInterestGroup = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A same-process binder yields the Stub itself, so calls become direct method calls; a
         * remote binder is wrapped in Proxy.
         */
        public static IDownloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IDownloadService)) {
                return new Proxy(obj);
            }
            return (IDownloadService) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returning true tells Binder the code was handled; unknown codes fall through to Binder's
         * default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Locals are reused across cases; _result holds both the found task and the incoming
            // submit argument.
            int _arg0;
            DownloadTaskInfo _result;
            boolean _arg1;
            boolean _arg2;
            switch (code) {
                case TRANSACTION_registerInterestGroup /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    // IDownloadClient.Stub.asInterface wraps the client binder. It gives the
                    // caller's own Stub in-process, a Proxy otherwise, and null if the caller sent
                    // no binder.
                    registerInterestGroup(data.readInt(), com.uc.base.download.IDownloadClient.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterInterestGroup /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterInterestGroup(data.readInt(), com.uc.base.download.IDownloadClient.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_findDownloadTask /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result = findDownloadTask(data.readString());
                    reply.writeNoException();
                    // Writes 1 and then the info, or 0 alone, matching the flag the Proxy reads
                    // before parsing.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case TRANSACTION_getAllDownloadTask /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadTaskInfo[] _result2 = getAllDownloadTask(data.readInt());
                    reply.writeNoException();
                    // writeTypedArray writes a length of -1 for a null array, and createTypedArray
                    // on the Proxy side turns that back into null, so "no tasks" arrives as null
                    // rather than as an empty array.
                    reply.writeTypedArray(_result2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_submitTask /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    // A zero flag means the caller passed no task info, and the argument is then
                    // null.
                    if (data.readInt() != 0) {
                        _result = (DownloadTaskInfo) DownloadTaskInfo.CREATOR.createFromParcel(data);
                    } else {
                        _result = null;
                    }
                    // Booleans are read as ints, and any nonzero value counts as true.
                    _arg1 = data.readInt() != 0;
                    _arg2 = data.readInt() != 0;
                    submitTask(_result, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_restartTask /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    restartTask(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resumeTask /*7*/:
                    data.enforceInterface(DESCRIPTOR);
                    resumeTask(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pauseTask /*8*/:
                    data.enforceInterface(DESCRIPTOR);
                    pauseTask(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_removeTask /*9*/:
                    data.enforceInterface(DESCRIPTOR);
                    // The url comes first, then the clearFile flag as an int, the order in which
                    // Proxy's removeTask writes them.
                    String _arg02 = data.readString();
                    _arg0 = data.readInt();
                    if (_arg0 != 0) {
                        _arg1 = true;
                    } else {
                        _arg1 = false;
                    }
                    removeTask(_arg02, _arg1);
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

        /**
         * Runs on the client side. Each method obtains two pooled Parcels, writes the interface
         * token and then the arguments, and calls transact with flags 0, so it blocks until the
         * service replies. It then rethrows any exception the service recorded and recycles both
         * Parcels in finally.
         */
        private static class Proxy implements IDownloadService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Sends the listener's binder so the service can call back into this process. For a
             * local IDownloadClient.Stub, asBinder returns the stub itself; a null listener sends
             * a null binder.
             */
            public void registerInterestGroup(int nGroupId, IDownloadClient listener) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(nGroupId);
                    if (listener != null) {
                        iBinder = listener.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    this.mRemote.transact(Stub.TRANSACTION_registerInterestGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unregisterInterestGroup(int nGroupId, IDownloadClient listener) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(nGroupId);
                    if (listener != null) {
                        iBinder = listener.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    this.mRemote.transact(Stub.TRANSACTION_unregisterInterestGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The reply carries a presence flag before the info, and 0 decodes to null.
             */
            public DownloadTaskInfo findDownloadTask(String url) throws RemoteException {
                DownloadTaskInfo _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(url);
                    this.mRemote.transact(Stub.TRANSACTION_findDownloadTask, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = (DownloadTaskInfo) DownloadTaskInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public DownloadTaskInfo[] getAllDownloadTask(int nGroupId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(nGroupId);
                    this.mRemote.transact(Stub.TRANSACTION_getAllDownloadTask, _data, _reply, 0);
                    _reply.readException();
                    // Null when the service returned null; otherwise a new array of info objects
                    // parsed from the reply.
                    DownloadTaskInfo[] _result = (DownloadTaskInfo[]) _reply.createTypedArray(DownloadTaskInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes a presence flag and the info, then each boolean as 1 or 0. For example,
             * wifiOnly=true and autoResume=false write 1 and then 0.
             */
            public void submitTask(DownloadTaskInfo taskInfo, boolean wifiOnly, boolean autoResume) throws RemoteException {
                int i;
                int i2 = 1;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (taskInfo != null) {
                        _data.writeInt(1);
                        taskInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (wifiOnly) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    _data.writeInt(i);
                    if (!autoResume) {
                        i2 = 0;
                    }
                    _data.writeInt(i2);
                    this.mRemote.transact(Stub.TRANSACTION_submitTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Restart, resume and pause each send only the url string; writeString also carries a
             * null url.
             */
            public void restartTask(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(url);
                    this.mRemote.transact(Stub.TRANSACTION_restartTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void resumeTask(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(url);
                    this.mRemote.transact(Stub.TRANSACTION_resumeTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void pauseTask(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(url);
                    this.mRemote.transact(Stub.TRANSACTION_pauseTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the url, then clearFile as 1 or 0.
             */
            public void removeTask(String url, boolean clearFile) throws RemoteException {
                int i;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(url);
                    if (clearFile) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    _data.writeInt(i);
                    this.mRemote.transact(Stub.TRANSACTION_removeTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
