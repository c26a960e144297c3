/*
 * Builds a Framework from a context and a config, rejecting a missing one of either with
 * TYPE_UNSPECIFIED.
 */
package com.uc.base.aerie;

import android.content.Context;

/**
 * Makes the module framework of the host.
 */
public class FrameworkFactory {
    public static Framework newFramework(Context context, FrameworkConfig config) throws ModuleException {
        if (context == null || config == null) {
            throw new ModuleException(ModuleException.TYPE_UNSPECIFIED, "no context or config");
        }
        // Passes the application context when there is one, and the given context only when
        // getApplicationContext returns null.
        return new Framework(context.getApplicationContext() != null ? context.getApplicationContext() : context, config);
    }
}
