/*
 * Models a startup task that runs once and releases its dependents when it finishes. dependOn
 * records the link both ways. start runs a TaskRunnable inline or posts it to ThreadManager, and
 * the runnable moves the state from 0 to 1 to 2 around run. Reaching state 2 records the elapsed
 * time and notifies each dependent; a dependent starts itself once its last prerequisite is gone.
 * The listeners are then called, and both lists are dropped.
 */
package com.uc.framework.lifecycle;

import android.os.Looper;

import com.uc.base.util.monitor.PerformanceMonitor;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Task {
    private long mStartTime;

    /**
     * 当前 Task 的状态，如果有多个线程（例如发生了依赖关系）可能同时访问一个 Task，则需要考虑加锁问题。
     */
    private volatile int state = 0;

    /**
     * 该task的线程模式，为2且当前在主线程时直接执行，否则交给 ThreadManager 执行
     */
    private int threadMode;
    /**
     * Created on the first start and reused after that.
     */
    private Runnable runnable;

    /**
     * 当本 Task 状态改变时，需要通知的监听对象
     */
    private List stateListeners = new ArrayList();

    /**
     * 执行本 Task 的前置条件
     */
    protected Set prerequisites = new HashSet();

    /**
     * 依赖当前task的task列表
     */
    private List dependents = new ArrayList();

    private TaskTimeRecorder timeRecorder = new TaskTimeRecorder();
    private long endTime;

    /**
     * task名称
     */
    protected String mName;

    public Task(String name) {
        this(name, 2);
    }

    public Task(String name, int mode) {
        mName = name;
        threadMode = mode;
    }

    /**
     * 开始执行这个task
     */
    public void start() {
        // Any state other than 0 means the task has already started, so a second start, for
        // example through a dependency cycle, throws.
        if (state != 0) {
            throw new RuntimeException("You try to run task " + mName + " twice, is there a circular dependency?");
        }
        if (runnable == null) {
            runnable = new TaskRunnable(this);
        }
        // Mode 2 on the main looper runs synchronously in the caller, even inside a finishing
        // prerequisite's notification; every other case, including mode 2 off the main thread, is
        // posted to ThreadManager with the mode.
        if (2 == threadMode && Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            ThreadManager.post(threadMode, runnable);
        }
    }

    public final void addStateListener(OnTaskStateListener listener) {
        // A listener that is already registered is not added twice.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * 依赖于某些task结束后才开始执行
     */
    public final Task dependOn(Task... tasks) {
        for (Task task : tasks) {
            // On a self-dependency the exception is thrown after this add, so the task stays in
            // its own prerequisites and the rest of the array is skipped.
            prerequisites.add(task);
            //为了避免成环依赖，我们要求被依赖的对象不能是自己
            if (this == task) {
                throw new RuntimeException("A task should not after itself.");
            } else {
                task.dependents.add(this);
            }
        }
        return this;
    }

    private void notifyStateListeners() {
        //先通知依赖的task
        if (!dependents.isEmpty()) {
            // Dependents with mode 2 are set aside and notified after all the others; for
            // dependents [A mode 2, B mode 1], B is notified first and then A.
            List workerThreadQueue = new ArrayList();
            for (Task task : (List<Task>) dependents) {
                if (task.threadMode == 2) {
                    workerThreadQueue.add(task);
                    continue;
                }
                task.onPrerequisiteFinished(this);
            }
            for (Task task : (List<Task>) workerThreadQueue) {
                task.onPrerequisiteFinished(this);
            }
        }
        //再通知注册的listener
        if (!stateListeners.isEmpty()) {
            OnTaskStateListener l;
            for (Object stateListener : stateListeners) {
                l = (OnTaskStateListener) stateListener;
                // Listeners get state 2 here, and the list is cleared afterwards.
                l.onTaskStateChanged(2);
            }
            stateListeners.clear();
        }
    }

    /**
     * 因为一个task可能依赖于多个task，只有当所有被依赖的task都完成时，才会执行
     */
    private synchronized void onPrerequisiteFinished(Task task) {
        // An empty set returns early, so a repeated notice after the last prerequisite was removed
        // does not start the task again.
        if (prerequisites.isEmpty()) {
            return;
        }
        // This runs under the task's lock, so when prerequisites finish on several threads only
        // the call that removes the last one starts the task.
        prerequisites.remove(task);
        if (prerequisites.isEmpty()) {
            // start runs on the thread of the prerequisite that finished last, so a mode 2 task on
            // the main looper runs inline here.
            start();
        }
    }

    public abstract void run();

    public final void setState(int newState) {
        // Only 1 and 2 change the state; any other value is ignored.
        switch (newState) {
            case 1:
                state = newState;
                mStartTime = System.currentTimeMillis();
                if (!stateListeners.isEmpty()) {
                    OnTaskStateListener l;
                    for (Object stateListener : stateListeners) {
                        l = (OnTaskStateListener) stateListener;
                        l.onTaskStateChanged(1);
                    }
                }
                return;
            case 2:
                state = newState;
                endTime = System.currentTimeMillis();
                // For example, a task started at 1000 ms and finished at 1250 ms records 250 under
                // its name.
                long timeCost = endTime - mStartTime;
                if (timeRecorder != null) {
                    timeRecorder.recordTime(mName, timeCost);
                }
                PerformanceMonitor.calculateTimeAndMemory(mName + "Finished");
                //此时需要通知自己的listener和被依赖的task
                notifyStateListeners();
                //完成的task就不需要维护依赖列表了
                dependents.clear();
                // Dependents and listeners are released once the task is done, so later notices
                // reach no one.
                stateListeners.clear();
                return;
            default:
                break;
        }
    }

    public interface OnTaskStateListener {
        void onTaskStateChanged(int i);
    }
}
