/*
 * A task whose run does nothing, used only as a node in a dependency graph, such as GroupTask's
 * start and finish markers.
 */
package com.uc.framework.lifecycle;

public final class EmptyTask extends Task {
    public EmptyTask(String taskName) {
        super(taskName);
    }

    @Override
    public final void run() {

    }
}
