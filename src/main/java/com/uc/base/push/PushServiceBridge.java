/*
 * sendToService packs a message id and extras into an intent for this service. onHandleIntent runs
 * on the IntentService worker thread and either stores the extras as push parameters (id 1) or
 * forwards them as an android.os.Message to PushHandlerService. Stats are uploaded through
 * WaStatsUploader when the service is unbound or destroyed.
 */
package com.uc.base.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.uc.base.push.dispatcher.PushHandlerService;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.ErrorReporter;
import com.wa.base.wa.WaStatsUploader;

import java.util.Iterator;

/**
 * 这里使用IntentService，如果连续sendToService请求时，IntentService会将事件放到队列中。
 */
public class PushServiceBridge extends IntentService {
    public PushServiceBridge() {
        super("PushServiceBridge");
    }

    public void onCreate() {
        super.onCreate();
    }

    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The id travels in the same bundle as the payload. An intent without it yields -1,
            // which falls into the default branch and is forwarded like any other id.
            int msg = intent.getIntExtra("key_push_process_msg", -1);
            Bundle extras;
            Iterator keys;
            switch (msg) {
                default:
                    forwardToPushProcess(msg, intent.getExtras());
                    break;
                case 1:
                    // copies the extras into the push preferences
                    extras = intent.getExtras();
                    if (extras != null) {
                        keys = extras.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            // The id key is skipped so it is not stored as a parameter. Values
                            // that are not String, Boolean or Integer are dropped silently.
                            if (!"key_push_process_msg".equals(key)) {
                                Object value = extras.get(key);
                                if ((value instanceof String)) {
                                    PushParamModel.putString(key, (String) value);
                                } else if ((value instanceof Boolean)) {
                                    PushParamModel.putBoolean(key, (Boolean) value);
                                } else if ((value instanceof Integer)) {
                                    PushParamModel.putIntValue(key, (Integer) value);
                                }
                            }
                        }
                    }
                    break;
                case 5:
                case 6:
                    forwardToPushProcess(msg, intent.getExtras());
            }
        }
    }

    /**
     * Hands the message (its id and extras) to the push handlers: PushHandlerService dispatches a
     * Message put under "buildin_key_message" to the handlers registered for its what.
     */
    private void forwardToPushProcess(int what, Bundle extras) {
        Message message = Message.obtain();
        message.what = what;
        if (extras != null) {
            // The id key is removed because it already travels as message.what. This changes the
            // bundle taken from the incoming intent.
            extras.remove("key_push_process_msg");
            message.setData(extras);
        }
        try {
            Intent intent = new Intent(this, PushHandlerService.class);
            intent.putExtra("buildin_key_message", message);
            startService(intent);
        } catch (Throwable e) {
            ErrorReporter.report();
        }
    }

    public boolean onUnbind(Intent intent) {
        WaStatsUploader.upload(2);
        WaStatsUploader.upload(1);
        return super.onUnbind(intent);
    }

    public void onDestroy() {
        WaStatsUploader.upload(4);
        WaStatsUploader.upload(1);
        super.onDestroy();
    }

    public static void sendToService(int what, Bundle extras) {
        try {
            Intent intent = new Intent(AppContextHolder.getApplicationContext(), PushServiceBridge.class);
            // The id is put in before the caller's extras, so an extras bundle that itself holds
            // "key_push_process_msg" overrides the what argument.
            intent.putExtra("key_push_process_msg", what);
            if (extras != null) {
                intent.putExtras(extras);
            }
            AppContextHolder.getApplicationContext().startService(intent);
            return;
        } catch (Throwable e) {
            ErrorReporter.report();
        }
    }
}
