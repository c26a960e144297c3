/*
 * Starts PushHandlerService from the application context so the push process runs beside the app,
 * and does nothing while no context is set.
 */
package com.uc.base.push.daemon.keepalive;

import android.content.Context;
import android.content.Intent;

import com.uc.base.push.dispatcher.PushHandlerService;
import com.uc.base.system.context.AppContext;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * Starts the push process so it keeps running beside the app.
 */
public final class DaemonStarter {

    public static void start() {
        Context context = AppContext.getApplicationContext();
        if (context == null) {
            return;
        }
        // A failure to start the service is reported silently and not thrown to the caller.
        try {
            context.startService(new Intent(context, PushHandlerService.class));
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
    }
}
