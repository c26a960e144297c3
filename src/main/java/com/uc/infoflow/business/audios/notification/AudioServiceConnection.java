/*
 * Keeps the client's service field in step with the binding: it is set to the binder's interface
 * on connect and set to null on disconnect.
 */
package com.uc.infoflow.business.audios.notification;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The client's binding to the audio service: once bound, the commands queued meanwhile are sent;
 * once the service is gone, commands queue again until it is back.
 */
final class AudioServiceConnection implements ServiceConnection {
    final AudioPlayerClient client;

    AudioServiceConnection(AudioPlayerClient client) {
        this.client = client;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The field is set before the flush, so the queued commands find the new service in place.
        this.client.service = IAudioService.Stub.asInterface(binder);
        AudioPlayerClient.flushPendingCommands(this.client);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.client.service = null;
    }
}
