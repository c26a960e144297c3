/*
 * Adds nothing to ActionTitleBar; it passes the context and listener straight through.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;

/**
 * The plain title bar: back button, title and the default action bar.
 */
public class TitleBar extends ActionTitleBar {

    public TitleBar(Context context, ITitleBarListener listener) {
        super(context, listener);
    }
}
