package com.uc.infoflow.webcontent.webwindow;

/**
 * Marks a web window shown as a popup over the current page: when the app goes to the
 * background, the web controller closes such a window if it is on top.
 */
public interface PopupWebWindow {
}
