/*
 * Runnable that carries a JavaScript call's method name and arguments, so that onSystemJsCallback
 * receives them on whichever thread later runs it.
 */
package com.uc.infoflow.webcontent.webwindow;

final class SystemJsCallRunnable implements Runnable {
    final SystemJsCallback mCallback;
    final String mMethod;
    final String[] args;

    SystemJsCallRunnable(SystemJsCallback systemJsCallback, String method, String[] args) {
        this.mCallback = systemJsCallback;
        this.mMethod = method;
        this.args = args;
    }

    @Override
    public final void run() {
        this.mCallback.onSystemJsCallback(this.mMethod, this.args);
    }
}
