/*
 * Adds nothing to WindowManager; it only hands the context on to the FrameLayout constructor.
 */
package com.uc.framework;

import android.content.Context;

/**
 * The window manager under the name the search windows take it by.
 */
public abstract class WindowParams extends WindowManager {

    public WindowParams(Context context) {
        super(context);
    }
}
