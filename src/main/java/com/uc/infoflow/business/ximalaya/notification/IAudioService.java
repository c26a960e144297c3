package com.uc.infoflow.business.ximalaya.notification;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract: Stub and Proxy must use the same transaction codes (1 to 3) and write and read
 * arguments in the same order, or calls across processes misread their data.
 */
public interface IAudioService extends IInterface {
    void sendCommand(int i, int i2, long j, Bundle bundle, IAudioCallback iAudioCallback) throws RemoteException;

    Bundle sendCommandSync(int i, int i2, long j, IAudioCallback iAudioCallback) throws RemoteException;

    void updateAudioTrackList(int i, List list) throws RemoteException;

    public static abstract class Stub extends Binder implements IAudioService {
        public Stub() {
            attachInterface(this, "com.uc.infoflow.business.ximalaya.notification.IAudioService");
        }

        /**
         * Returns null for a null binder. A binder in the same process comes back as the object
         * itself with no marshalling; any other binder is wrapped in a Proxy.
         */
        public static IAudioService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.uc.infoflow.business.ximalaya.notification.IAudioService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IAudioService)) {
                return new Proxy(iBinder);
            }
            return (IAudioService) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Unpacks each call in exactly the order Proxy packs it. enforceInterface rejects a parcel
         * that does not start with this descriptor token.
         */
        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                case 1:
                    parcel.enforceInterface("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    // The int before the Bundle is a presence flag: nonzero means a Bundle
                    // follows, zero delivers null. A null callback binder becomes a null
                    // IAudioCallback.
                    sendCommand(parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null, com.uc.infoflow.business.ximalaya.notification.IAudioCallback.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case 2:
                    parcel.enforceInterface("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    Bundle sendCommandSync = sendCommandSync(parcel.readInt(), parcel.readInt(), parcel.readLong(), com.uc.infoflow.business.ximalaya.notification.IAudioCallback.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    // Writes 1 or 0 ahead of the Bundle so Proxy.sendCommandSync can tell a null
                    // result from a present one.
                    if (sendCommandSync != null) {
                        parcel2.writeInt(1);
                        sendCommandSync.writeToParcel(parcel2, 1);
                    } else {
                        parcel2.writeInt(0);
                    }
                    return true;
                case 3:
                    parcel.enforceInterface("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    // Only the AudioTrack creator is used, so the list must hold AudioTrack
                    // parcelables.
                    updateAudioTrackList(parcel.readInt(), parcel.createTypedArrayList(AudioTrack.CREATOR));
                    parcel2.writeNoException();
                    return true;
                case 1598968902:
                    // Replies with the descriptor string alone. No interface token is checked for
                    // this code.
                    parcel2.writeString("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        private static class Proxy implements IAudioService {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public void sendCommand(int i, int i2, long j, Bundle bundle, IAudioCallback iAudioCallback) throws RemoteException {
                IBinder iBinder = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    obtain.writeLong(j);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // A null callback is sent as a null binder, which the Stub reads back as a
                    // null callback.
                    if (iAudioCallback != null) {
                        iBinder = iAudioCallback.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    // Flag 0 makes the call wait for the reply. readException rethrows an
                    // exception that the remote side wrote into the reply.
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void updateAudioTrackList(int i, List list) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    obtain.writeInt(i);
                    // Must stay paired with createTypedArrayList(AudioTrack.CREATOR) in
                    // onTransact.
                    obtain.writeTypedList(list);
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public Bundle sendCommandSync(int i, int i2, long j, IAudioCallback iAudioCallback) throws RemoteException {
                Bundle bundle = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.uc.infoflow.business.ximalaya.notification.IAudioService");
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    obtain.writeLong(j);
                    obtain.writeStrongBinder(iAudioCallback != null ? iAudioCallback.asBinder() : null);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    // Reads the presence flag written by the Stub. Zero means the remote method
                    // returned null.
                    if (obtain2.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(obtain2);
                    }
                    return bundle;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
