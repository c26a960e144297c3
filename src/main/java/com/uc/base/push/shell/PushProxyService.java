/*
 * Binding returns the PushMessengerImpl. A start intent with a PushMessage under
 * "buildin_key_pmessage" is dispatched through the shared handler manager; the notification delete
 * and click PendingIntents arrive this way. onCreate supplies the contexts that handler creation
 * and getParam need.
 */
package com.uc.base.push.shell;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;

import static com.uc.base.push.BuildConfig.BUILD_REV;
import static com.uc.base.push.BuildConfig.BUILD_SEQ;
import static com.uc.base.push.BuildConfig.VERSION_NAME;

public class PushProxyService extends Service {
    final PushMessengerImpl messenger = new PushMessengerImpl();

    public void onCreate() {
        super.onCreate();
        this.messenger.mContext = this;
        // The field initializer has already built the messenger, so the static handlerManager
        // exists by the time it gets the application context.
        PushMessengerImpl.handlerManager.context = getApplicationContext();

        PushLogcat.i("VERSION_NAME:" + VERSION_NAME);
        PushLogcat.i("BUILD_SEQ:" + BUILD_SEQ);
        PushLogcat.i("BUILD_REV:" + BUILD_REV);
    }

    public void onDestroy() {
        super.onDestroy();
        this.messenger.callbacks.kill();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Parcelable extra = intent.getParcelableExtra("buildin_key_pmessage");
            if ((extra != null) && ((extra instanceof PushMessage))) {
                PushMessengerImpl.dispatchMessage((PushMessage) extra);
            }
        }
        // START_STICKY
        return 1;
    }

    public IBinder onBind(Intent intent) {
        return this.messenger;
    }
}
