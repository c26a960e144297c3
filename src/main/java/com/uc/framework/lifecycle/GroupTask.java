/*
 * Groups tasks between two empty marker tasks: each added task depends on the start marker, and
 * the finish marker depends on each added task. Starting the group starts the start marker. The
 * marker listeners copy state 1 and state 2 onto the group, so tasks that depend on the group wait
 * for every member.
 */
package com.uc.framework.lifecycle;

public final class GroupTask extends Task {
    private Task startTask;
    private Task finishTask;
    private OnTaskStateListener startListener;
    private OnTaskStateListener finishListener;

    public GroupTask(String name) {
        super(name, 2);
        startListener = new TaskStartListener(this);
        finishListener = new TaskFinishListener(this);
        startTask = new EmptyTask(mName + ":StartTask");
        startTask.addStateListener(startListener);
        finishTask = new EmptyTask(mName + ":FinishTask");
        finishTask.addStateListener(finishListener);
    }

    /**
     * 添加多个task
     */
    public final GroupTask addTasks(Task... tasks) {
        // With no tasks added, the start marker has no dependents, so the finish marker is never
        // started and the group never reaches state 2.
        for (Task task : tasks) {
            task.dependOn(startTask);
            finishTask.dependOn(task);
        }
        return this;
    }

    @Override
    public final void start() {
        startTask.start();
    }

    /**
     * 因为GroupTask是一个空的task，它的start方法已经被重写了，所以这里我们不需要具体实现run方法
     */
    @Override
    public final void run() {
    }

}
