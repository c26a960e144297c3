/*
 * Runnable that asks the splash controller to add its countdown view; the controller posts it with
 * a delay instead of adding the view at once.
 */
package com.uc.infoflow.splashscreen;

import com.uc.util.base.thread.ThreadManager;

final class ShowCountDownTask extends ThreadManager.RunnableEx
{
    final SplashController controller;

    ShowCountDownTask(SplashController splashcontroller)
    {
        super();
        controller = splashcontroller;
    }

    @Override
    public final void run()
    {
        controller.addCountDownView();
    }
}
