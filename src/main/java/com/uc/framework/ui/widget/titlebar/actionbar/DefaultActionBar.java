/*
 * Concrete ActionBar with no extra behaviour; ActionTitleBar and TabTitleBar use it as their
 * action area.
 */
package com.uc.framework.ui.widget.titlebar.actionbar;

import android.content.Context;

/**
 * 默认的 Action Bar
 */
public final class DefaultActionBar extends ActionBar {

    public DefaultActionBar(Context context, ActionBarListener listener) {
        super(context, listener);
    }
}
