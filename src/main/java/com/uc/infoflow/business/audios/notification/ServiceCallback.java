/*
 * Binder callback the audio service calls on the client side. handleEvent picks a cookie (the
 * Bundle's KEY_ID when present, else the uri) and posts an AudioEventTask to the UI thread, so the
 * binder thread returns at once. handleEventSync answers two queries inline and returns a Map.
 */
package com.uc.infoflow.business.audios.notification;

import android.os.Bundle;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.config.SystemConfig;
import com.uc.util.base.thread.ThreadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Service接收事件回调
 */ 
class ServiceCallback extends IAudioCallback.Stub {
    
    final AudioPlayerClient client;
    ServiceCallback(AudioPlayerClient client) {
        this.client = client;
    }
    
    @Override
    public void handleEvent(int id, int value, String uri, Bundle data) {
         String cookie = uri;
         if (data != null) {
              // The Bundle arrives over binder, so it is given this class's loader before its
              // entries are read.
              data.setClassLoader(getClass().getClassLoader());
             if (data.containsKey(AudioPlayerConst.KEY_ID)) {
                 cookie = data.getString(AudioPlayerConst.KEY_ID);
             }
         }
         
         ThreadManager.post(ThreadManager.THREAD_UI, new AudioEventTask(this, id, cookie, value, data));
    }

    @Override
    public Map handleEventSync(int id, int value, String uri, Bundle data) {
        Map map=null;
        switch (id){
            case AudioPlayerConst.EVENT_IS_FOREGROUND:
                map = new HashMap();
                map.put("isForeground", SystemConfig.isForeground);
                break;
            case AudioPlayerConst.EVENT_CHANGE_TO_FREE_URL:
                // With no Bundle, there is no source URL to rewrite, so the method returns null
                // instead of a map.
                if(data!=null){
                    map = new HashMap();
                    String originalPlayUrl = data.getString(AudioPlayerConst.KEY_SRC_PLAY_URL);
                    // Returns the rewritten playable url from NetworkUtil for the source url
                    // given.
                    map.put(AudioPlayerConst.KEY_RESULT_PLAY_URL, NetworkUtil.getFreePlayUrl(originalPlayUrl));
                }
                break;
        }
        return map;
    }
}
