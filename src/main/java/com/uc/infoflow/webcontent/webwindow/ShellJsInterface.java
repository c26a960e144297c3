/*
 * Declares the single method a page's bridge script calls, returning a string answer to the page.
 */
package com.uc.infoflow.webcontent.webwindow;

/**
 * The "UCShellJava" object of a page: the JS-SDK bridge script calls
 * UCShellJava.sdkInvoke(method, args, callbackId, mode).
 */
public interface ShellJsInterface {
    String sdkInvoke(String method, String args, String callbackId, int mode);
}
