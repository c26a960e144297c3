/*
 * Only acts when AppContext holds an Activity with a window; then it drops the full-screen flag
 * and reapplies the immersive setup to that activity.
 */
package com.uc.base.system.platform.ui;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.uc.base.system.SystemUtils;
import com.uc.base.system.context.AppContext;

/**
 * Puts the program's window back as it was after a page's full-screen view (a video) hides.
 */
public class CustomViewHelper {

    public static void onCustomViewHidden() {
        Context context = AppContext.getContext();
        // An application context, or an activity without a window, makes this a no-op.
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            SystemUtils.setupImmersiveWindow((Activity) context);
        }
    }
}
