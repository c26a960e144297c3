/*
 * A click listener that a settings row installs through setActionId. It passes each click to the
 * row's observer under a fixed action id.
 */
package com.uc.infoflow.business.setting;

import android.view.View;

final class ItemActionClickListener implements View.OnClickListener {
    final ObservableSettingItem owner;
    final int actionId;
    ItemActionClickListener(ObservableSettingItem item, int id) {
        owner = item;
        actionId = id;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the click to the observer as this action id with null arguments.
        owner.observer.handleAction(actionId, null, null);
    }
}
