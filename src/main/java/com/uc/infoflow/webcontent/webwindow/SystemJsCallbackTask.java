/*
 * Runnable that delivers one system JS callback, calling onSystemJsCallback with the stored
 * function name and arguments; the args array is kept as passed, not copied.
 */
package com.uc.infoflow.webcontent.webwindow;

final class SystemJsCallbackTask implements Runnable {
    final SystemJsCallback callback;
    final String functionName;
    final String[] args;

    SystemJsCallbackTask(SystemJsCallback callback, String functionName, String[] args) {
        this.callback = callback;
        this.functionName = functionName;
        this.args = args;
    }

    @Override
    public final void run() {
        this.callback.onSystemJsCallback(this.functionName, this.args);
    }
}
