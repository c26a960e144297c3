/*
 * Runnable posted to the UI thread after a splash close. It tells the close callback whether a
 * splash was shown, reading controller.splashShown when it runs rather than when it was created.
 */
package com.uc.infoflow.splashscreen;

import com.uc.infoflow.base.StartupManager;

final class SplashCloseTask
    implements Runnable
{

    final SplashController controller;
    final StartupManager.ISplashScreenClose closeCallback;

    SplashCloseTask(SplashController splashcontroller, StartupManager.ISplashScreenClose isplashscreenclose)
    {
        super();
        controller = splashcontroller;
        closeCallback = isplashscreenclose;
    }

    @Override
    public final void run()
    {
        if (closeCallback != null)
            closeCallback.onSplashScreenClosed(controller.splashShown);
    }
}
