/*
 * Android service that hosts one process-wide PushMessengerIMPL, created lazily under a lock by
 * whichever entry point runs first. Messages arrive either over the binder that bound clients
 * receive, or as a Message parcelled into a start intent under buildin_key_message. Policies from
 * the optional meta-data factory are applied before the built-in ones, so their handlers come
 * first for types they share.
 */
package com.uc.base.push.dispatcher;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;

import java.lang.reflect.Constructor;

public class PushHandlerService extends Service {
    private static PushMessengerIMPL messenger;
    private static final Object lock = new Object();

    /**
     * Every entry point calls this. The null check under the lock keeps a single messenger even
     * when calls race.
     */
    private static void initMessenger(Context context) {
        synchronized (lock) {
            if (messenger == null) {
                messenger = new PushMessengerIMPL(context);
                // A missing or failing meta-data factory gives null, and applyPolicies ignores
                // null.
                messenger.applyPolicies(loadPolicyFactory(context));
                messenger.applyPolicies(new InnerDefaultHandlerPolicyFactory());
            }
        }
    }

    /** Instantiates the policy factory class named in this service's "policy_factory" meta-data, if any. */
    private static PushHandlerPolicyFactory loadPolicyFactory(Context context) {
        PushHandlerPolicyFactory result = null;
        try {
            ServiceInfo serviceInfo = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, PushHandlerService.class), PackageManager.GET_META_DATA);
            // Missing meta-data or a missing key makes a call below throw. The catch turns any
            // such failure into a null result.
            String factoryClassName = serviceInfo.metaData.getString("policy_factory");
            Class<?> clazz = Class.forName(factoryClassName);
            Constructor<?> constructor = clazz.getConstructor();
            Object instance = constructor.newInstance();
            result = instance instanceof PushHandlerPolicyFactory ? (PushHandlerPolicyFactory) instance : null;
        } catch (Throwable t) {
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initMessenger(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        initMessenger(getApplicationContext());
        return messenger;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initMessenger(getApplicationContext());
        if (intent != null) {
            Parcelable parcelable = intent.getParcelableExtra("buildin_key_message");
            if (parcelable != null && parcelable instanceof Message) {
                Message msg = (Message) parcelable;
                if (msg != null && msg.getData() != null) {
                    // The bundle crossed a parcel, so it needs the app class loader before
                    // parcelable values such as WeatherData can be read from it later.
                    msg.getData().setClassLoader(getApplicationContext().getClassLoader());
                }
                // Hands over the message as received; onReceiveIntentMessage queues a copy of it.
                messenger.onReceiveIntentMessage((Message) parcelable);
            }
        }
        // START_STICKY has the system recreate the service after it is killed. The restart intent
        // may then be null, which the check above allows.
        return START_STICKY;
    }
}
