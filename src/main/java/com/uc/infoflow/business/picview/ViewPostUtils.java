/*
 * Posts an action to a view's queue after a fixed 16 ms delay.
 */
package com.uc.infoflow.business.picview;

import android.view.View;

public final class ViewPostUtils {

    public static void postOnAnimation(View view, Runnable action) {
        view.postDelayed(action, 16L);
    }
    
}
