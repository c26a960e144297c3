/*
 * Passes list item clicks, with their position, to SubscribeListLayout.handleItemClick, except
 * while the layout's touchDown flag is set.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.view.View;
import android.widget.AdapterView;

final class SubscriptionItemClickListener implements AdapterView.OnItemClickListener {
    final SubscribeListLayout adapter;
    SubscriptionItemClickListener(SubscribeListLayout adapter) {
        this.adapter = adapter;
    }

    /**
     * 处理列表项点击
     * @param position 点击的item对应的position
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // A click that arrives while touchDown is true is dropped, not deferred.
        if (!this.adapter.touchDown) {
            SubscribeListLayout.handleItemClick(this.adapter, position);
        }
    }
}
