/*
 * Holds the centred cloud sync tab and sets its first look from the login state. A logged-in user
 * sees the last sync time, read from KeyValueStore with the current time as fallback. A logged-out
 * user sees only the sync label, with icon, title and time hidden. A tap on the tab is forwarded
 * to the observer.
 */
package com.uc.infoflow.business.favorite.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.model.KeyValueStore;

public final class SyncTabContainer extends FrameLayout {
    IUiObserver observer;
    CloudSyncTab syncTab;

    public SyncTabContainer(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        this.syncTab = CloudSyncTab.create(getContext(), ResTools.getUCString(R.string.cloud_sync_tab_sync));
        if (AccountManager.getInstance().hasLogin()) {
            long lastSyncTime = KeyValueStore.getLongValue("57e4810c73aaa42f", System.currentTimeMillis());
            this.syncTab.showSyncedTime(lastSyncTime);
        } else {
            CloudSyncTab cloudSyncTab = this.syncTab;
            cloudSyncTab.labelView.setVisibility(View.VISIBLE);
            cloudSyncTab.labelView.setText(ResTools.getUCString(R.string.cloud_sync_tab_sync));
            cloudSyncTab.iconView.setVisibility(View.GONE);
            cloudSyncTab.titleView.setVisibility(View.GONE);
            cloudSyncTab.timeView.setVisibility(View.GONE);
        }
        // Wrap-content width with centre gravity keeps the tab at its natural width in the middle
        // of the full-height container.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.syncTab, layoutParams);
        this.syncTab.setOnClickListener(new SyncTabClickListener(this));
    }
}
