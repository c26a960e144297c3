/*
 * Runnable that, when run, calls cancelDelayedHide on its stored AppPlatform.
 */
package com.uc.framework;

final class ActionTask implements Runnable {

    final AppPlatform target;

    ActionTask(AppPlatform target) {
        this.target = target;
    }

    public final void run() {
        target.cancelDelayedHide();
    }
}
