/*
 * Adds nothing to ToolBarView; it only passes the context through.
 */
package com.uc.framework.ui.widget.toolbar;

import android.content.Context;

/**
 * A bar shown in a window's tool bar place that carries title-bar style content.
 */
public class TitleBarAdapter extends ToolBarView {

    public TitleBarAdapter(Context context) {
        super(context);
    }
}
