/*
 * Sends action 370 with an empty pooled Params to the owning item view on each click, then has
 * ImmersionItemView refresh that view.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.view.View;

import com.uc.infoflow.base.params.Params;

final class ActionClickListener3 implements View.OnClickListener {
    final ImmersionItemView owner;

    ActionClickListener3(ImmersionItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onClick(View v) {
        Params params = Params.obtain();
        owner.handleAction(370, params, null);
        params.recycle();
        ImmersionItemView.refreshItemView(owner);
    }
}
