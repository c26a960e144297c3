/*
 * Adds nothing to ContentView except a constructor that passes the context through; subclasses
 * supply the tab's content.
 */
package com.uc.framework;

import android.content.Context;

/**
 * The content of one of the main window's bottom tabs, as the main window drives it: a
 * {@link ContentView} it can put in its channel window.
 */
public abstract class TabContent extends ContentView {

    public TabContent(Context context) {
        super(context);
    }
}
