/*
 * Runnable that moves the splash view to its next frame, then invalidates the view so that frame
 * is redrawn.
 */
package com.uc.infoflow.splashscreen;

import com.uc.util.base.thread.ThreadManager;

final class InvalidateTask extends ThreadManager.RunnableEx
{
    final AdverSplashView view;

    InvalidateTask(AdverSplashView adversplashview)
    {
        super();
        view = adversplashview;
    }

    @Override
    public final void run()
    {
        view.advanceFrame();
        view.invalidate();
    }
}
