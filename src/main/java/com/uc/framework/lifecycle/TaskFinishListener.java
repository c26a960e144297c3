/*
 * Attached to a GroupTask's finish marker; on state 2 it moves the group to state 2, which
 * releases the group's own dependents.
 */
package com.uc.framework.lifecycle;

final class TaskFinishListener implements Task.OnTaskStateListener {
    TaskFinishListener(GroupTask task) {
        owner = task;
    }

    final GroupTask owner;

    @Override
    public final void onTaskStateChanged(int state) {
        switch (state) {
            case 2:
                owner.setState(2);
                return;
            default:
                break;
        }
    }
}
