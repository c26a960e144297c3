/*
 * A Runnable that holds an ArticleHandler and clears its requesting flag when run; it keeps no
 * other state.
 */
package com.uc.infoflow.channel.controller;

final class RequestingResetTask implements Runnable {
    final ArticleHandler target;

    RequestingResetTask(ArticleHandler articleHandler) {
        this.target = articleHandler;
    }

    @Override
    public final void run() {
        // Clears the handler's requesting flag once the click's quiet time is over, so the next
        // article click is taken again.
        this.target.requesting = false;
    }
}
