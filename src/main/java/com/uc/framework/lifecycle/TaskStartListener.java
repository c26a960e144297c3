/*
 * Attached to a GroupTask's start marker; on state 1 it moves the group to state 1 and ignores
 * every other state.
 */
package com.uc.framework.lifecycle;

final class TaskStartListener implements Task.OnTaskStateListener {
    final GroupTask owner;

    TaskStartListener(GroupTask task) {
        owner = task;
    }

    @Override
    public final void onTaskStateChanged(int state) {
        switch (state) {
            case 1:
                owner.setState(1);
                return;
            default:
                break;
        }
    }
}
