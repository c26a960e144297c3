/*
 * Runnable that, when run, sends action 25 with no parameters to the observer of the owning
 * article handler.
 */
package com.uc.infoflow.channel.controller;

final class ActionDispatchRunnable implements Runnable {
    final ArticleHandler owner;

    ActionDispatchRunnable(ArticleHandler articleHandler) {
        this.owner = articleHandler;
    }

    @Override
    public final void run() {
        this.owner.observer.handleAction(25, null, null);
    }
}
