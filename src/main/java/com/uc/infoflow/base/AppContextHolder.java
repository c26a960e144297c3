/*
 * Holds one Context, fixed at construction, for the start-up controller to read.
 */
package com.uc.infoflow.base;

import android.content.Context;

/**
 * Keeps the application context for the start-up controller.
 */
public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
