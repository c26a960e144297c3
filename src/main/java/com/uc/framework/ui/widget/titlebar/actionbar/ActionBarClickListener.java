/*
 * Shared click handler for action bar items. It casts the clicked view to TitleBarItem and passes
 * it to the owning ActionBar's listener, which is read at click time.
 */
package com.uc.framework.ui.widget.titlebar.actionbar;

import android.view.View;

import com.uc.framework.ui.widget.titlebar.TitleBarItem;

final class ActionBarClickListener implements View.OnClickListener {
    final ActionBar actionBar;

    ActionBarClickListener(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final void onClick(View v) {
        actionBar.listener.onActionBarItemClick((TitleBarItem) v);
    }
}
