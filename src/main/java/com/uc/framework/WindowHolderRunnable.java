/*
 * Tells the holder's window stack that a transition finished, then removes itself from the stack's
 * pending runnables.
 */
package com.uc.framework;

final class WindowHolderRunnable implements Runnable {
    final WindowHolder holder;

    WindowHolderRunnable(WindowHolder windowHolder) {
        this.holder = windowHolder;
    }

    @Override
    public final void run() {
        this.holder.windowStack.onTransitionFinished();
        this.holder.windowStack.pendingRunnables.remove(this);
    }
}
