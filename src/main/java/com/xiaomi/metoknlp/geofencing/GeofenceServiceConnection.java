/*
 * Android service connection that, on connect, wraps the binder into the owner's binderProxy and,
 * if the owner has a handler, sends message 3 at once and message 2 sixty seconds later; on
 * disconnect it sets the proxy to null.
 */
package com.xiaomi.metoknlp.geofencing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class GeofenceServiceConnection implements ServiceConnection {
    final SelectionAnimListener owner;

    GeofenceServiceConnection(SelectionAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.owner.binderProxy = ServiceHelper.Stub.wrap(iBinder);
        if (this.owner.handler != null) {
            this.owner.handler.sendEmptyMessage(3);
            this.owner.handler.sendEmptyMessageDelayed(2, 60000);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.owner.binderProxy = null;
    }
}
