/*
 * Adds nothing to WindowDispatcher; it only passes the context to it.
 */
package com.uc.framework.core;

import android.content.Context;

public class ControllerEnv extends WindowDispatcher {

    public ControllerEnv(Context context) {
        super(context);
    }
}
