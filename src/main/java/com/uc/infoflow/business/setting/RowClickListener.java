/*
 * Click handler for one item of a CountRowLayout; it sends actions[index] to the row's observer
 * with null arguments.
 */
package com.uc.infoflow.business.setting;

import android.view.View;

final class RowClickListener implements View.OnClickListener {
    final CountRowLayout owner;
    final int[] actions;
    final int index;

    RowClickListener(CountRowLayout context, int[] actions, int index) {
        this.owner = context;
        this.actions = actions;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // The observer is read at click time, so whichever observer the row holds then receives
        // the action.
        this.owner.observer.handleAction(this.actions[this.index], null, null);
    }
}
