/*
 * AIDL-style binder contract. Stub receives transactions and dispatches code 1 to handleEvent and
 * code 2 to handleEventSync. Proxy packs the same arguments on the caller's side and sends them
 * through transact. Both sides must agree on one descriptor string and one argument order: event,
 * state, uri, then a presence flag and the Bundle. The sync call also gets back a Map written into
 * the reply.
 */
package com.uc.infoflow.business.audios.notification;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The binder interface the audio service uses to send playback events back to the client, and
 * to ask it (synchronously) things only the client knows.
 */
public interface IAudioCallback extends IInterface {
    /**
     * Subclasses implement the two event methods; calls from another process run them on a binder
     * thread.
     */
    abstract class Stub extends Binder implements IAudioCallback {
        public Stub() {
            // The descriptor must be identical in the stub, the proxy and enforceInterface, or
            // calls fail the interface check.
            attachInterface(this, "com.uc.infoflow.business.audios.notification.IAudioCallback");
        }

        public static IAudioCallback asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before calling.
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.uc.infoflow.business.audios.notification.IAudioCallback");
            // In the same process the local object is returned directly; across processes calls go
            // through the Proxy.
            return (localInterface == null || !(localInterface instanceof IAudioCallback)) ? new Proxy(binder) : (IAudioCallback) localInterface;
        }

        /**
         * The stub is its own binder; the Proxy instead returns the remote binder it wraps.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for the two event codes and the interface query; any other code goes to
         * Binder, which returns false for codes it does not know.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            Bundle extra;
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the caller's token differs,
                    // before any argument is read.
                    data.enforceInterface("com.uc.infoflow.business.audios.notification.IAudioCallback");
                    int event = data.readInt();
                    int state = data.readInt();
                    String uri = data.readString();
                    // The bundle is preceded by a flag int, 1 for present and 0 for null, matching
                    // what the Proxy writes.
                    if (data.readInt() != 0) {
                        extra = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        extra = null;
                    }
                    handleEvent(event, state, uri, extra);
                    // writeNoException lets the Proxy's readException return normally, and it is
                    // written only after handleEvent has returned.
                    reply.writeNoException();
                    break;
                case 2:
                    data.enforceInterface("com.uc.infoflow.business.audios.notification.IAudioCallback");
                    // Arguments are read in the order event, state, uri, bundle, which must match
                    // the Proxy's write order.
                    int syncEvent = data.readInt();
                    int syncState = data.readInt();
                    String syncUri = data.readString();
                    Bundle syncExtra = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    Map result = handleEventSync(syncEvent, syncState, syncUri, syncExtra);
                    reply.writeNoException();
                    // The map follows the no-exception header, so the Proxy reads the header first
                    // and then the map; a null result comes back as null.
                    reply.writeMap(result);
                    break;
                // IBinder.INTERFACE_TRANSACTION; it replies with the descriptor.
                case 1598968902:
                    reply.writeString("com.uc.infoflow.business.audios.notification.IAudioCallback");
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
                    break;
            }
            return handled;
        }

        private static class Proxy implements IAudioCallback {
            /**
             * The remote binder that every call goes through; the Proxy keeps no other state.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void handleEvent(int event, int state, String uri, Bundle extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, because the Stub's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken("com.uc.infoflow.business.audios.notification.IAudioCallback");
                    data.writeInt(event);
                    data.writeInt(state);
                    data.writeString(uri);
                    // A null Bundle is sent as flag 0 alone, so the Stub passes null on rather
                    // than an empty bundle.
                    if (extra != null) {
                        data.writeInt(1);
                        extra.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes this a blocking call, and readException rethrows any exception
                    // raised on the other side.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public Map handleEventSync(int event, int state, String uri, Bundle extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uc.infoflow.business.audios.notification.IAudioCallback");
                    data.writeInt(event);
                    data.writeInt(state);
                    data.writeString(uri);
                    if (extra != null) {
                        data.writeInt(1);
                        extra.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 2 selects handleEventSync, and the call blocks until that method's Map
                    // has been written back.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    // Map values are unpacked with this class's loader, so custom parcelables in
                    // the reply can be resolved.
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * The Proxy waits for the reply even for this call; a RemoteException reaches the caller when
     * the remote side is gone.
     */
    void handleEvent(int event, int state, String uri, Bundle extra) throws RemoteException;

    /**
     * May return null; across processes the result arrives as a HashMap read with the Proxy's
     * class loader.
     */
    Map handleEventSync(int event, int state, String uri, Bundle extra) throws RemoteException;
}
