/*
 * Posts a FriendBridgeTask for each start intent that carries the payload text, so onStartCommand
 * returns without doing the work itself.
 */
package com.uc.base.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.uc.util.base.thread.ThreadManager;

/**
 * Takes pushes a friend app relays (the push JSON as the "payload" extra) and hands them to the
 * push handling on a background thread.
 */
public class FriendBridgeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface; the service is used only by starting it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String payload = intent != null ? intent.getStringExtra("payload") : null;
        if (payload != null) {
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new FriendBridgeTask(this, payload));
        }
        // START_NOT_STICKY
        return 2;
    }
}
