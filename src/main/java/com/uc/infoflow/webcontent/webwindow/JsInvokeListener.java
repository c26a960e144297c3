/*
 * Receives one page JS call with its command, parameters and origin, returning a string answer.
 */
package com.uc.infoflow.webcontent.webwindow;

/**
 * Takes a JS-SDK call of a page: the command, its arguments and where it came from.
 */
public interface JsInvokeListener {
    String onInvoke(String extensionName, String packageName, String commendName, String[] params, String pageUrl);
}
