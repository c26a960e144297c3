/*
 * Runnable that, when run, reports a failed avatar load to the handler's listener, if one is set.
 */
package com.uc.infoflow.business.account.model;

final class LoadAvatarFailedTask implements Runnable {
    final AccountRequestHandler handler;

    LoadAvatarFailedTask(AccountRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The listener is read at run time, not when the task is built.
        if (this.handler.listener != null) {
            this.handler.listener.onLoadAvatarFailed();
        }
    }
}
