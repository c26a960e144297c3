/*
 * Runnable that, when run, calls the will-finish method on the finish callback of the countdown
 * button that owns the given listener.
 */
package com.uc.infoflow.splashscreen;

import com.uc.util.base.thread.ThreadManager;

final class CountDownFinishTask extends ThreadManager.RunnableEx
{
    final CountDownButton.FinishListener listener;

    CountDownFinishTask(CountDownButton.FinishListener finishlistener)
    {
        super();
        listener = finishlistener;
    }

    @Override
    public final void run()
    {
        listener.owner.finishCallback.onCountDownWillFinish();
    }
}
