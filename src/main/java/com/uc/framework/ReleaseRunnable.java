/*
 * Wraps a window's release call so it can be posted and run later.
 */
package com.uc.framework;

final class ReleaseRunnable implements Runnable {
    final AnimationHost window;

    ReleaseRunnable(AnimationHost window) {
        this.window = window;
    }

    @Override
    public final void run() {
        this.window.release();
    }
}
