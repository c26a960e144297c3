/*
 * Passes every argument to TopBottomToastBuilder.build and returns the toast it builds, unchanged.
 */
package com.uc.framework.ui.widget.toast;

import android.content.Context;

/**
 * Makes toast views for {@link ToastManager}.
 */
public final class ToastViewFactory {

    public static TopBottomToast create(Context context, int color, String actionText, String text, TopBottomToast.TopBottomToastCallback callback) {
        return TopBottomToastBuilder.build(context, color, actionText, text, callback);
    }
}
