package com.uc.infoflow.business.offline.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final OfflineContainer container;

    ItemClickListener(OfflineContainer offlineContainer) {
        this.container = offlineContainer;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes the tapped record under ParamKeys.KEY_OFFLINE_RECORD as action 377. The params are
        // recycled as soon as handleAction returns, so the observer must not keep them.
        Params params = Params.obtain();
        params.put(ParamKeys.KEY_OFFLINE_RECORD, this.container.adapter.getItem(position));
        this.container.uiObserver.handleAction(377, params, null);
        params.recycle();
    }
}
