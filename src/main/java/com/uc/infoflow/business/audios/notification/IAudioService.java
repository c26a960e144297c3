/*
 * Hand-written binder interface in the AIDL style, with two calls: a one-way-result command and a
 * command that returns a Bundle. Stub runs on the receiving side and unpacks parcels in
 * onTransact, while Proxy runs on the calling side and packs the same fields in the same order.
 * Any change to a signature must change the Proxy writes and the onTransact reads together.
 */
package com.uc.infoflow.business.audios.notification;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IAudioService extends IInterface{
    public static abstract class Stub extends Binder implements IAudioService{
        
        /**
         * Transaction codes that pair each Proxy method with its case in onTransact. Both sides
         * must agree on them.
         */
        static final int TRANSACTION_sendCommand=1;
        static final int TRANSACTION_sendCommandSync=2;
        
        
        /**
         * Token written at the front of every request and checked by enforceInterface, so a parcel
         * built for another interface is rejected.
         */
        private static final String DESCRIPTOR="com.uc.infoflow.business.audios.notification.IAudioService";
        
        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface return it for callers
         * in the same process.
         */
        public Stub(){
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * In the same process, the Stub itself is returned, so calls are direct method calls.
         * Across processes, a Proxy wraps the binder. A null binder gives null.
         */
        public static IAudioService asInterface(IBinder obj){
            if(obj == null){
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if(iin!=null&&(iin instanceof IAudioService)){
                return (IAudioService)iin;
            }
            return new Proxy(obj);
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch(code){
                case INTERFACE_TRANSACTION :{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Reads in Proxy.sendCommand order: cmd, value, url, a presence flag with an
                // optional Bundle, then the callback binder.
                case TRANSACTION_sendCommand :{
                    data.enforceInterface(DESCRIPTOR);
                    int cmd = data.readInt();
                    int value = data.readInt();
                    String url = data.readString();
                    Bundle bundle = null;
                    // A zero flag means the caller passed no Bundle, so bundle stays null.
                    if(data.readInt()!=0){
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    IAudioCallback callback = IAudioCallback.Stub.asInterface(data.readStrongBinder());
                    this.sendCommand(cmd, value, url, bundle, callback);
                    reply.writeNoException();
                    return true;
                }
                // Same layout as sendCommand but with no Bundle. The reply carries a presence
                // flag, followed by the Bundle when one exists.
                case TRANSACTION_sendCommandSync :{
                    data.enforceInterface(DESCRIPTOR);
                    int cmd = data.readInt();
                    int value = data.readInt();
                    String url = data.readString();
                    IAudioCallback callback = IAudioCallback.Stub.asInterface(data.readStrongBinder());
                    Bundle _result = this.sendCommandSync(cmd, value, url, callback);
                    reply.writeNoException();
                    if(_result!=null){
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        
        private static class Proxy implements IAudioService{
            private IBinder mRemote;
            Proxy(IBinder obj){
                mRemote = obj;
            }
            @Override
            public IBinder asBinder() {
                return mRemote;
            }
            
            @Override
            public void sendCommand(int cmd, int value, String url, Bundle data, IAudioCallback callback) throws RemoteException {
                // Parcels come from the pool and are recycled in finally, even if transact or
                // readException throws.
                Parcel _data=Parcel.obtain();
                Parcel _reply=Parcel.obtain();
                try{
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    _data.writeInt(value);
                    _data.writeString(url);
                    if(data!=null){
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    }else {
                        _data.writeInt(0);
                    }
                    IBinder iBinder = null;
                    if(callback!=null){
                        iBinder = callback.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    // Flags 0 make this a two-way call that blocks until the service returns.
                    // readException rethrows any exception the service wrote into the reply.
                    mRemote.transact(TRANSACTION_sendCommand, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle sendCommandSync(int cmd, int value, String url, IAudioCallback callback) throws RemoteException {
                Bundle _result = null;
                Parcel _data=Parcel.obtain();
                Parcel _reply=Parcel.obtain();
                try{
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    _data.writeInt(value);
                    _data.writeString(url);
                    IBinder iBinder = null;
                    if(callback!=null){
                        iBinder = callback.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    mRemote.transact(TRANSACTION_sendCommandSync, _data, _reply, 0);
                    _reply.readException();
                    // Mirrors the Stub's reply: 0 means the service returned null.
                    if(_reply.readInt()!=0){
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    }
                    return _result;
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
    public void sendCommand(int cmd, int value,String uri,Bundle bundle, IAudioCallback callback)throws RemoteException;
    public Bundle sendCommandSync(int cmd, int value,String uri,IAudioCallback callback)throws RemoteException;
}
