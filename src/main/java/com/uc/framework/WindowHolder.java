/*
 * Pairs a window with its stack so that a transition without animation ends on a later pass of the
 * stack's message queue rather than at once.
 */
package com.uc.framework;

/**
 * A window on a {@link WindowStack}, with what the stack does to it in the transition under way.
 */
final class WindowHolder {
    final WindowStack windowStack;
    final AbstractWindow window;

    WindowHolder(WindowStack windowStack, AbstractWindow window) {
        this.windowStack = windowStack;
        this.window = window;
    }

    /**
     * Ends the transition on the stack's queue, after the views have been laid out.
     */
    void finishLater() {
        WindowHolderRunnable runnable = new WindowHolderRunnable(this);
        // Listed in pendingRunnables so that finishTransition can take the callback off the queue
        // before it ends the transition itself.
        this.windowStack.pendingRunnables.add(runnable);
        this.windowStack.post(runnable);
    }
}
