/*
 * The instance lock guards both the list and the flag, and initialize flips the flag only once.
 * Because addTask checks the flag under the same lock, a task added while initialize runs ends up
 * either in the copied list or posted directly, never both and never neither.
 */
package com.uc.base.deferred;

import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;

/**
 * Work that waits until startup is over: tasks added before initialize() run then, on the
 * background thread, in the order added; tasks added afterwards run at once.
 */
public class DeferredInitializer {

    private static final DeferredInitializer sInstance = new DeferredInitializer();
    private final ArrayList<Runnable> tasks = new ArrayList<Runnable>();
    private boolean initialized;

    public static DeferredInitializer getInstance() {
        return sInstance;
    }

    public void addTask(Runnable task) {
        synchronized (this) {
            if (!initialized) {
                tasks.add(task);
                return;
            }
        }
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, task);
    }

    public void initialize() {
        ArrayList<Runnable> pending;
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
            // The list is copied and cleared inside the lock, but the tasks are posted outside it,
            // so posting never holds the lock.
            pending = new ArrayList<Runnable>(tasks);
            tasks.clear();
        }
        for (Runnable task : pending) {
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, task);
        }
    }
}
