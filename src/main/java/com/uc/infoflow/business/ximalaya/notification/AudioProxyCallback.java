/*
 * Client-side binder callback for events sent by the audio service. Asynchronous events are
 * reposted to the UI thread. The synchronous query answers only event 1009, with the app's
 * foreground flag, and returns null for every other event.
 */
package com.uc.infoflow.business.ximalaya.notification;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

class AudioProxyCallback extends IAudioCallback.Stub {
    final AudioPlayerProxy owner;

    public AudioProxyCallback(AudioPlayerProxy audioPlayerProxy) {
        this.owner = audioPlayerProxy;
    }

    public void handleEvent(int event, int state, long id, Bundle extra) {
        if (extra != null) {
            // With an extra present, its id replaces the passed id; an extra without an "id" key
            // yields 0.
            extra.setClassLoader(getClass().getClassLoader());
            id = extra.getLong("id");
        }
        com.uc.base.util.assistant.ThreadManager.post(ThreadManager.THREAD_UI, new CallbackEventRunnable(this, event, id, state, extra));
    }

    public Map handleEventSync(int event, int state, long uri) {
        Map map = null;
        switch (event) {
            case 1009:
                HashMap hashMap = new HashMap();
                hashMap.put("isForeground", com.uc.base.system.state.AppState.isForeground);
                map = hashMap;
                break;
        }
        return map;
    }
}
