/*
 * Runnable that, when run, hands its stored drawable to the WeexImageTarget's holder through
 * setDrawable, deferring the assignment until the runnable executes.
 */
package com.uc.infoflow.business.weex;

import android.graphics.drawable.Drawable;

final class DrawableApplyRunnable implements Runnable {
    final WeexImageTarget target;
    final Drawable drawable;

    DrawableApplyRunnable(WeexImageTarget weeximagetarget, Drawable drawable1) {
        this.target = weeximagetarget;
        drawable = drawable1;
    }

    @Override
    public final void run() {
        this.target.holder.setDrawable(drawable);
    }
}
