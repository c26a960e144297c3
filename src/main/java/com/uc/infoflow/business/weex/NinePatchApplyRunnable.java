/*
 * Runnable that, when run, sets its stored nine-patch drawable on the WeexImageTarget's holder
 * through the ordinary setDrawable call, the same path used for plain drawables.
 */
package com.uc.infoflow.business.weex;

import android.graphics.drawable.NinePatchDrawable;

final class NinePatchApplyRunnable implements Runnable {
    final WeexImageTarget target;
    final NinePatchDrawable drawable;

    NinePatchApplyRunnable(WeexImageTarget weeximagetarget, NinePatchDrawable ninepatchdrawable) {
        this.target = weeximagetarget;
        drawable = ninepatchdrawable;
    }

    @Override
    public final void run() {
        this.target.holder.setDrawable(drawable);
    }
}
