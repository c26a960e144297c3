/*
 * A CoreEnv built from a Context; the constructor leaves windowBase null, so whoever makes one
 * sets the platform afterwards.
 */
package com.uc.framework.core;

import android.content.Context;

import com.uc.framework.AppPlatform;

/**
 * The environment as the handlers that open windows and send messages take it: besides what every
 * environment holds, the platform under the name windowBase.
 */
public class WindowDispatcher extends CoreEnv {
    public AppPlatform windowBase;

    public WindowDispatcher(Context context) {
        super(context);
    }
}
