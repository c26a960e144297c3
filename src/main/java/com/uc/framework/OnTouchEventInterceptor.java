/*
 * Lets a component intercept and then handle touch events, as ViewGroup does.
 */
package com.uc.framework;

import android.view.MotionEvent;

public interface OnTouchEventInterceptor {
    // 拦截触摸事件的分发
    boolean onInterceptTouchEvent(MotionEvent event);

    boolean onTouchEvent(MotionEvent event);
}
