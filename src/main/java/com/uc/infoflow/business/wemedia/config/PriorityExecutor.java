/*
 * Runs each task by posting it to ThreadManager's UI thread, and WeMediaRequestBuilder uses it as
 * the callback executor, so request results are delivered there.
 */
package com.uc.infoflow.business.wemedia.config;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

final class PriorityExecutor
    implements Executor
{
    final WeMediaRequestBuilder owner;

    PriorityExecutor(WeMediaRequestBuilder weMediaRequestBuilder)
    {
        this.owner = weMediaRequestBuilder;
    }

    public final void execute(Runnable runnable)
    {
        ThreadManager.post(ThreadManager.THREAD_UI, runnable);
    }
}
