package com.uc.infoflow.webcontent.webwindow;

/**
 * Holds a function name and arguments so onSystemJsCallback can run later on the thread this is
 * posted to.
 */
final class SystemJsCallbackTask implements Runnable {
    final SystemJsCallback callback;
    final String functionName;
    final String[] args;

    SystemJsCallbackTask(SystemJsCallback callback2, String functionName2, String[] args2) {
        this.callback = callback2;
        this.functionName = functionName2;
        this.args = args2;
    }

    @Override
    public final void run() {
        this.callback.onSystemJsCallback(this.functionName, this.args);
    }
}
