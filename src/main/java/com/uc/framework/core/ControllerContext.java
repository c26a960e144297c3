/*
 * Adds nothing to ControllerEnvironment; it is the type the registry and factory take as the
 * controllers' environment.
 */
package com.uc.framework.core;

import android.content.Context;

public class ControllerContext extends ControllerEnvironment {

    public ControllerContext(Context context) {
        super(context);
    }
}
