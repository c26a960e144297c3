/*
 * Public entry point for enlarging a view's touch area. The work is deferred to the parent's
 * message queue so that it runs once the view has been laid out.
 */
package com.uc.infoflow.splashscreen;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ViewTouchAreaUtil {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss", Locale.getDefault());

    public static void expandTouchArea(View view, int left, int top, int right, int bottom) {
        // A view with no parent is left unchanged. The left, top, right and bottom arguments are
        // reordered into the expander's top, bottom, left, right order.
        if (view.getParent() != null) {
            ((View) view.getParent()).post(new TouchAreaExpander(view, top, bottom, left, right));
        }
    }
}
