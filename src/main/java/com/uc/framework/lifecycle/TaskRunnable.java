/*
 * Wraps a task's run between setState(1) and setState(2); if run throws, state 2 is never set and
 * the dependents stay blocked.
 */
package com.uc.framework.lifecycle;

final class TaskRunnable implements Runnable {
    final Task task;

    TaskRunnable(Task task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.setState(1);
        task.run();
        task.setState(2);
    }
}
