/*
 * Runs callers' work on two lazily started handler threads, on the main looper, or on a cached
 * pool of daemon threads. The handlers and the executor are static, created on first use under the
 * class lock and kept afterwards; their threads are never stopped. The post overloads wrap the
 * task so that an optional before step runs on the caller and an optional after step runs right
 * after the task or is posted to the main handler. execute does the same for pool work, with a
 * callback on the main thread.
 */
package com.uc.util.base.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs posted work on one of three threads: type 0 the background thread, type 1 the work thread,
 * type 2 the main thread. execute() runs work on a pool and may hand a callback to the main thread.
 */
public class ThreadManager {

    public static final int THREAD_BACKGROUND = 0;
    public static final int THREAD_WORK = 1;
    public static final int THREAD_UI = 2;

    private static Handler sBackgroundHandler;
    private static Handler sWorkHandler;
    private static Handler sMainHandler;
    private static ExecutorService sExecutor;

    /** A Runnable meant to be subclassed by posted tasks. */
    public static abstract class RunnableEx implements Runnable {
    }

    /**
     * Synchronized on the class, so two first callers cannot start two threads for one type. Any
     * type other than 0, 1 or 2 throws IllegalArgumentException.
     */
    private static synchronized Handler getHandler(int threadType) {
        switch (threadType) {
            case THREAD_BACKGROUND:
                if (sBackgroundHandler == null) {
                    sBackgroundHandler = new HandlerEx("BackgroundHandler", startLooper("BackgroundHandler", Process.THREAD_PRIORITY_BACKGROUND));
                }
                return sBackgroundHandler;
            case THREAD_WORK:
                if (sWorkHandler == null) {
                    sWorkHandler = new HandlerEx("WorkHandler", startLooper("WorkHandler", Process.THREAD_PRIORITY_DEFAULT));
                }
                return sWorkHandler;
            case THREAD_UI:
                return getMainHandler();
            default:
                throw new IllegalArgumentException("unknown thread type: " + threadType);
        }
    }

    /**
     * Also synchronized on the class. getHandler calls it while already holding that lock, which
     * Java's reentrant monitors allow.
     */
    private static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new HandlerEx("MainHandler", Looper.getMainLooper());
        }
        return sMainHandler;
    }

    private static Looper startLooper(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
        // handler built on it is usable at once.
        thread.start();
        return thread.getLooper();
    }

    private static synchronized ExecutorService getExecutor() {
        if (sExecutor == null) {
            // One counter is shared by every thread the factory makes, so pool threads are named
            // ThreadManager-pool-1, -2 and so on. Daemon threads don't keep the JVM from exiting.
            final AtomicInteger count = new AtomicInteger();
            sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "ThreadManager-pool-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return sExecutor;
    }

    public static void post(int threadType, Runnable runnable) {
        postDelayed(threadType, runnable, 0);
    }

    public static void postDelayed(int threadType, Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        // A negative delay is clamped to 0, so a delay of -500 posts the runnable to run as soon
        // as possible. A null runnable was already dropped above.
        getHandler(threadType).postDelayed(runnable, delayMillis < 0 ? 0 : delayMillis);
    }

    /** Runs the task on the given thread, then the callback (if any) on the main thread. */
    public static void post(int threadType, Runnable task, Runnable callbackOnMain) {
        post(threadType, null, task, callbackOnMain, true);
    }

    /** As post(threadType, before, task, after, afterOnMain), the task run at the given android.os.Process priority. */
    public static void post(int threadType, Runnable before, final Runnable task, Runnable after, boolean afterOnMain, final int priority) {
        post(threadType, before, new Runnable() {
            @Override
            public void run() {
                // The handler thread is shared with other posted work. The priority in force
                // before the task is therefore saved and restored in the finally block, even when
                // the task throws; otherwise every later task on that thread would inherit it. A
                // refused change leaves the priority as it was.
                int old = Process.getThreadPriority(Process.myTid());
                try {
                    Process.setThreadPriority(priority);
                } catch (RuntimeException e) {
                    // keep the thread's priority
                }
                try {
                    if (task != null) {
                        task.run();
                    }
                } finally {
                    try {
                        Process.setThreadPriority(old);
                    } catch (RuntimeException e) {
                        // nothing to restore
                    }
                }
            }
        }, after, afterOnMain);
    }

    /**
     * Runs before (if any) on the calling thread, then task on the given thread, then after (if
     * any) on the main thread when afterOnMain is set, or right after the task otherwise.
     */
    public static void post(int threadType, Runnable before, final Runnable task, final Runnable after, final boolean afterOnMain) {
        // before runs synchronously before anything is posted, so it runs on the caller's thread
        // and finishes before the task can start.
        if (before != null) {
            before.run();
        }
        post(threadType, new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
                // after runs only when task returned normally; an exception thrown by task skips
                // it.
                if (after != null) {
                    if (afterOnMain) {
                        getMainHandler().post(after);
                    } else {
                        after.run();
                    }
                }
            }
        });
    }

    /** Removes the runnable from every thread it may have been posted to. */
    public static void removeRunnable(Runnable runnable) {
        // Handlers match runnables by object, so this removes only runnables posted as they are. A
        // task handed to the overloads that wrap it sits in the queue inside an anonymous wrapper
        // and is not removed. The background and work handlers are never created just to remove
        // from them.
        if (runnable == null) {
            return;
        }
        synchronized (ThreadManager.class) {
            if (sBackgroundHandler != null) {
                sBackgroundHandler.removeCallbacks(runnable);
            }
            if (sWorkHandler != null) {
                sWorkHandler.removeCallbacks(runnable);
            }
        }
        getMainHandler().removeCallbacks(runnable);
    }

    public static void execute(Runnable task) {
        execute(task, null);
    }

    /** Runs the task on a pool thread, then the callback, if any, on the main thread. */
    public static void execute(Runnable task, Runnable callbackOnMain) {
        execute(task, callbackOnMain, Process.THREAD_PRIORITY_BACKGROUND);
    }

    /** As execute(task, callback), with the given android.os.Process thread priority for the task. */
    public static void execute(final Runnable task, final Runnable callbackOnMain, final int priority) {
        if (task == null) {
            return;
        }
        // The priority is set on the pool thread before every task, so each task runs at its own
        // requested level rather than the level the thread last had. The callback is posted only
        // if task returns normally.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Process.setThreadPriority(priority);
                } catch (RuntimeException e) {
                    // keep the pool's priority
                }
                task.run();
                if (callbackOnMain != null) {
                    getMainHandler().post(callbackOnMain);
                }
            }
        });
    }

    public static boolean isMainThread() {
        // A thread without a looper gets null from myLooper(), which never equals the main looper,
        // so such a thread counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Looper getWorkLooper() {
        return getHandler(THREAD_WORK).getLooper();
    }

    public static Looper getBackgroundLooper() {
        return getHandler(THREAD_BACKGROUND).getLooper();
    }
}
