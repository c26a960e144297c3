/*
 * Main-looper handler that kills the app's own process when it receives message 0; any other
 * message code is ignored.
 */
package com.uc.infoflow.business.test;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 0 comes 3 s after new dispatch addresses were saved ("saved, restarting"): the process
 * ends so the next start reads the new addresses.
 */
final class SaveHandler extends Handler {
    final ServerDataWindow window;

    SaveHandler(ServerDataWindow serverDataWindow) {
        // Binding to the main looper lets it be created on any thread while the kill always runs
        // on the main thread.
        super(Looper.getMainLooper());
        this.window = serverDataWindow;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
