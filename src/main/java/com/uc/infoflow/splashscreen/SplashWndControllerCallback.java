/*
 * Events the splash ad view sends back to its controller: the end of the fade-out, the first draw
 * being done, and a tap on the splash.
 */
package com.uc.infoflow.splashscreen;

import android.graphics.drawable.Drawable;

public interface SplashWndControllerCallback
{
    public abstract void onFadeOutAnimationEnd();

    public abstract void onFirstDrawFinished(Drawable drawable);

    public abstract void onSplashClick();
}
