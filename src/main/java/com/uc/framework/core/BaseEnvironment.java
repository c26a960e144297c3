/*
 * Adds nothing to ControllerContext; it passes the context up the environment chain.
 */
package com.uc.framework.core;

import android.content.Context;

public class BaseEnvironment extends ControllerContext {

    public BaseEnvironment(Context context) {
        super(context);
    }
}
