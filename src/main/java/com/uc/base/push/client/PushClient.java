package com.uc.base.push.client;

import android.content.Context;
import android.content.Intent;

import com.uc.base.push.shell.PushProxyService;
import com.uc.base.system.context.AppContext;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * The app side's way into the push service (PushProxyService, in the push process).
 */
public final class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {
    }

    public static PushClient getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the message to the push service by starting it with the message as the
     * "buildin_key_pmessage" extra (works whether or not anyone is bound to it); the service
     * dispatches it to its handlers.
     */
    public void sendIntentMessage(PushMessage message) {
        if (message == null) {
            return;
        }
        Context context = AppContext.getApplicationContext();
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, PushProxyService.class);
            intent.putExtra("buildin_key_pmessage", message);
            context.startService(intent);
        } catch (RuntimeException e) {
            // Starting a service from the background is refused on newer systems.
            ExceptionHandler.processSilentException(e);
        }
    }
}
