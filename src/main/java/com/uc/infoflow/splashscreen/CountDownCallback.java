/*
 * Forwards the countdown button's will-finish event to the splash window's callback, and does
 * nothing when the window has no callback set.
 */
package com.uc.infoflow.splashscreen;

final class CountDownCallback
    implements CountDownButton.ICountDownButtonCallBack
{
    final SplashWindow window;

    CountDownCallback(SplashWindow splashwindow)
    {
        window = splashwindow;
    }

    @Override
    public final void onCountDownWillFinish()
    {
        if (window.windowCallback != null)
            window.windowCallback.onWillCountDownFinish();
    }
}
