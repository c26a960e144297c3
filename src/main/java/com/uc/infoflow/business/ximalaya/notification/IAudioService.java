/*
 * Defines a Binder contract for sending audio commands and track lists to an object that may live
 * in another process. Callers obtain an IAudioService through Stub.asInterface, which returns the
 * local object in the same process or a Proxy around a remote binder. Each Proxy method writes its
 * arguments into a Parcel and sends it with a fixed transaction code (1, 2 or 3). Stub.onTransact
 * uses the same code to pick the case, reads the arguments in exactly the order Proxy wrote them
 * and calls the implementation. Changing any write order, flag or code on one side requires the
 * same change on the other.
 */
package com.uc.infoflow.business.ximalaya.notification;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IAudioService extends IInterface {
    /**
     * extras and callback may be null; both are sent as explicit "absent" markers and arrive as
     * null on the receiving side.
     */
    void sendCommand(int type, int value, long id, Bundle extras, IAudioCallback callback) throws RemoteException;

    /**
     * Blocks until the remote side returns; the result may be null when the implementation returns
     * no Bundle.
     */
    Bundle sendCommandSync(int type, int value, long id, IAudioCallback callback) throws RemoteException;

    /**
     * The receiving side rebuilds the list with AudioTrack.CREATOR, so every element must be an
     * AudioTrack.
     */
    void updateAudioTrackList(int mode, List list) throws RemoteException;

    public static abstract class Stub extends Binder implements IAudioService {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, so same-process callers skip marshalling.
            attachInterface(this, "com.uc.infoflow.business.ximalaya.notification.IAudioService");
        }

        public static IAudioService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.uc.infoflow.business.ximalaya.notification.IAudioService");
            // A foreign or remote binder yields a Proxy, so every call goes through transact.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IAudioService)) {
                return new Proxy(binder);
            }
            return (IAudioService) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    // Reads int, int, long, then a presence int (non-zero means a Bundle follows),
                    // then the callback binder, matching Proxy.sendCommand's write order.
                    sendCommand(data.readInt(), data.readInt(), data.readLong(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, com.uc.infoflow.business.ximalaya.notification.IAudioCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    Bundle sendCommandSync = sendCommandSync(data.readInt(), data.readInt(), data.readLong(), com.uc.infoflow.business.ximalaya.notification.IAudioCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // A leading 1 or 0 tells Proxy.sendCommandSync whether a Bundle follows, which
                    // is how a null result survives the trip.
                    if (sendCommandSync != null) {
                        reply.writeInt(1);
                        sendCommandSync.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 3:
                    data.enforceInterface("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    updateAudioTrackList(data.readInt(), data.createTypedArrayList(AudioTrack.CREATOR));
                    reply.writeNoException();
                    return true;
                // This code only asks for the interface descriptor, so it writes the string
                // without enforcing or reading any arguments.
                case 1598968902:
                    reply.writeString("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    return true;
                default:
                    // Unknown codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAudioService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void sendCommand(int type, int value, long id, Bundle extras, IAudioCallback callback) throws RemoteException {
                // Stays null when no callback is given, so writeStrongBinder sends a null binder.
                IBinder callbackBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    data.writeInt(type);
                    data.writeInt(value);
                    data.writeLong(id);
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(callbackBinder);
                    // Flags 0 make this a two-way call, so the thread waits for the reply;
                    // readException then rethrows any exception the remote side reported.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void updateAudioTrackList(int mode, List list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    data.writeInt(mode);
                    data.writeTypedList(list);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle sendCommandSync(int type, int value, long id, IAudioCallback callback) throws RemoteException {
                Bundle bundle = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    data.writeInt(type);
                    data.writeInt(value);
                    data.writeLong(id);
                    // Unlike sendCommand, no extras Bundle is written here, matching case 2 in
                    // onTransact.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    }
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
