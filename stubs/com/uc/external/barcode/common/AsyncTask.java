// Stand-in for the barcode library copy's background task: doInBackground runs on a worker thread,
// onPostExecute then on the main thread unless the task was cancelled.
package com.uc.external.barcode.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class AsyncTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private Future<?> future;

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }

    public final AsyncTask execute(Object... params) {
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                final Object result = cancelled ? null : doInBackground();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future != null && future.cancel(mayInterruptIfRunning);
    }
}
