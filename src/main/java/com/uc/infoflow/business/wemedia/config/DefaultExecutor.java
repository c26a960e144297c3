/*
 * Runs each submitted task by posting it to ThreadManager's background thread, and
 * WeMediaRequestBuilder uses it as the executor for outgoing requests.
 */
package com.uc.infoflow.business.wemedia.config;

import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.Executor;

final class DefaultExecutor
    implements Executor
{
    final WeMediaRequestBuilder owner;

    DefaultExecutor(WeMediaRequestBuilder weMediaRequestBuilder)
    {
        this.owner = weMediaRequestBuilder;
    }

    public final void execute(Runnable runnable)
    {
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, runnable);
    }
}
