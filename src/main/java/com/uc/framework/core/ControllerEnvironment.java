/*
 * Adds nothing to Environment; it is the type AbstractController.onEnter accepts.
 */
package com.uc.framework.core;

import android.content.Context;

public class ControllerEnvironment extends Environment {

    public ControllerEnvironment(Context context) {
        super(context);
    }
}
