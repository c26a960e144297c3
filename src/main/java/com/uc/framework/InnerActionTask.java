/*
 * Runnable that, when run, calls notifyEmpty on the EmptyLoadCallback it was given.
 */
package com.uc.framework;

final class InnerActionTask implements Runnable {

    final EmptyLoadCallback owner;
    InnerActionTask(EmptyLoadCallback owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.notifyEmpty();
    }
}
