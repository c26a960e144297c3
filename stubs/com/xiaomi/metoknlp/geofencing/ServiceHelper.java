// Stand-in for the geofencing service's remote interface.
package com.xiaomi.metoknlp.geofencing;

import android.os.IBinder;
import android.os.IInterface;

public interface ServiceHelper extends IInterface {
    abstract class Stub {
        /**
         * A null binder gives null, and each call makes a new wrapper.
         */
        public static ServiceHelper wrap(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new ServiceHelper() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
