/*
 * Starts PushHandlerService with an explicit intent from the given context. Any exception from
 * startService is reported silently through ExceptionHandler and does not reach the caller.
 */
package com.uc.infoflow.base;

import android.content.Context;
import android.content.Intent;

import com.uc.base.push.dispatcher.PushHandlerService;
import com.uc.util.base.assistant.ExceptionHandler;

/**
 * Starts the push process for the app when push starts.
 */
public final class StartupHelper {
    private final Context mContext;

    public StartupHelper(Context context) {
        this.mContext = context;
    }

    public final void start() {
        try {
            this.mContext.startService(new Intent(this.mContext, PushHandlerService.class));
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
    }
}
