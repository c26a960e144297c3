/*
 * Forwards a click to the group's observer as the action id stored at optionIndex in optionIds. It
 * uses a pooled Params object that is recycled once handleAction returns.
 */
package com.uc.infoflow.business.setting;

import android.view.View;

import com.uc.infoflow.base.params.Params;

final class OptionClickListener implements View.OnClickListener {
    final ItemGroup group;
    final int[] optionIds;
    final int optionIndex;

    OptionClickListener(ItemGroup itemGroup, int[] ids, int index) {
        this.group = itemGroup;
        this.optionIds = ids;
        this.optionIndex = index;
    }

    @Override
    public final void onClick(View view) {
        Params params = Params.obtain();
        this.group.observer.handleAction(this.optionIds[this.optionIndex], null, params);
        params.recycle();
    }
}
