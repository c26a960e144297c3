package com.uc.infoflow.webcontent.webwindow;

final class SystemJsCallRunnable implements Runnable {
    final SystemJsCallback mCallback;
    final String mMethod;
    final String[] args;

    SystemJsCallRunnable(SystemJsCallback systemJsCallback, String str, String[] strArr) {
        this.mCallback = systemJsCallback;
        this.mMethod = str;
        this.args = strArr;
    }

    @Override
    public final void run() {
        this.mCallback.onSystemJsCallback(this.mMethod, this.args);
    }
}
