/*
 * Forwards every click to the owning ChannelAddBar's observer as action 501, passing no view or
 * extra arguments.
 */
package com.uc.framework.ui.widget.chatinput;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ChannelAddBar owner;

    ActionClickListener(ChannelAddBar toolbar) {
        this.owner = toolbar;
    }

    @Override
    public final void onClick(View view) {
        this.owner.observer.handleAction(501, null, null);
    }
}
