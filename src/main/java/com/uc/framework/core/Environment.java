/*
 * Adds nothing to ControllerEnv; it only passes the context to it.
 */
package com.uc.framework.core;

import android.content.Context;

public class Environment extends ControllerEnv {

    public Environment(Context context) {
        super(context);
    }
}
