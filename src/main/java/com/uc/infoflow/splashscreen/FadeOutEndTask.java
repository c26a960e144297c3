/*
 * Runs after a fade-out ends: it tells the view's callback, if one is set, that the fade finished,
 * then resets the view's paint to full opacity (alpha 255).
 */
package com.uc.infoflow.splashscreen;

import com.uc.util.base.thread.ThreadManager;

final class FadeOutEndTask extends ThreadManager.RunnableEx
{
    final FadeOutListener listener;

    FadeOutEndTask(FadeOutListener fadeoutlistener)
    {
        super();
        listener = fadeoutlistener;
    }

    @Override
    public final void run()
    {
        if (listener.view.callback != null)
            listener.view.callback.onFadeOutAnimationEnd();
        listener.view.mPaint.setAlpha(255);
    }
}
