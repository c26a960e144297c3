/*
 * A one-method contract giving access to a window's WebWidget.
 */
package com.uc.infoflow.webcontent.webclient;

import com.uc.infoflow.webcontent.webwindow.WebWidget;

/**
 * A window that shows a web page.
 */
public interface IWebWindow {
    WebWidget getWebWidget();
}
