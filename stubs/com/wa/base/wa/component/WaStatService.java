// Stand-in for the statistics SDK (com.wa.base.wa): the service that writes out the kept events in its own
// process; a subclass prepares the process and may end it when done.
package com.wa.base.wa.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wa.base.wa.WaEntry;

public class WaStatService extends Service {
    protected boolean prepareService() {
        return true;
    }

    protected void onServiceFinish() {
        stopSelf();
    }

    /**
     * Each start flushes type 0 and ignores the intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A process that could not be prepared is only stopped: it holds nothing to finish.
        if (prepareService()) {
            WaEntry.flush(0);
            onServiceFinish();
        } else {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /**
     * Returning null means no client can bind.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
