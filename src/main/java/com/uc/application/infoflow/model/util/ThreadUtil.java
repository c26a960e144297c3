/*
 * Dispatches runnables by thread type to one of three places: a main-thread Handler created on
 * first use, or one of two single-thread executors made when the class loads. Each executor has
 * one worker, so tasks of one type run one at a time in the order they were posted.
 */
package com.uc.application.infoflow.model.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Posts model work by thread type: 2 runs on the main thread, 3 on the network thread, any other
 * type on the shared background thread.
 */
public final class ThreadUtil {
    public static final int THREAD_BACKGROUND = 0;
    public static final int THREAD_UI = 2;
    public static final int THREAD_NETWORK = 3;

    private static Handler sMainHandler;
    private static final ExecutorService sNetworkExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("infoflow-net"));
    private static final ExecutorService sBackgroundExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("infoflow-bg"));

    /**
     * Daemon threads, so the model's threads never keep the process alive.
     */
    private static final class NamedThreadFactory implements ThreadFactory {
        private final String name;

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Every thread of a factory gets the same name, which tells the network worker from
            // the background one in thread dumps.
            Thread thread = new Thread(runnable, this.name);
            thread.setDaemon(true);
            return thread;
        }
    }

    /**
     * A runnable posted through ThreadUtil.
     */
    public abstract static class Task implements Runnable {
    }

    /**
     * Synchronized so that two threads calling for the first time cannot each create a Handler.
     */
    private static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static void post(int threadType, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (threadType == THREAD_UI) {
            getMainHandler().post(runnable);
        } else if (threadType == THREAD_NETWORK) {
            sNetworkExecutor.execute(runnable);
        } else {
            // Type 0 lands here, and so does any unknown type, such as 1.
            sBackgroundExecutor.execute(runnable);
        }
    }

    public static boolean isMainThread() {
        // myLooper is null on a thread without a looper, so such a thread counts as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
