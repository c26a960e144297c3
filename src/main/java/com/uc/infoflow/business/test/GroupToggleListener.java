/*
 * Flips a group's checked flag when its "all" box is clicked, rebuilds the group's selection to
 * match, then has the adapter redraw the list.
 */
package com.uc.infoflow.business.test;

import android.view.View;

/** The group's "all" box: checks or clears every item of the group. */
final class GroupToggleListener implements View.OnClickListener {
    final ParamGroupAdapter adapter;
    final int groupPosition;

    GroupToggleListener(ParamGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.groupPosition = position;
    }

    @Override
    public final void onClick(View view) {
        ParamGroup group = (ParamGroup) adapter.groups.get(groupPosition);
        group.checked = !group.checked;
        // Clearing first means a check leaves exactly the child names selected, with nothing left
        // over from earlier picks, and an uncheck leaves none.
        group.selectedItems.clear();
        if (group.checked) {
            group.selectedItems.addAll(group.childNames);
        }
        adapter.notifyDataSetChanged();
    }
}
