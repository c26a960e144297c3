/*
 * Hosts the offline list view and its adapter full-size, and routes row taps to the given UI
 * observer.
 */
package com.uc.infoflow.business.offline.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.infoflow.base.params.IUiObserver;

public final class OfflineContainer extends FrameLayout {
    /**
     * Read by OfflineWindow to replace items and refresh, and by ItemClickListener to look up the
     * tapped record.
     */
    OfflineAdapter adapter;
    OfflineListView listView;
    IUiObserver uiObserver;

    public OfflineContainer(Context context, IUiObserver observer) {
        super(context);
        this.uiObserver = observer;
        this.listView = new OfflineListView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.listView, params);
        this.adapter = new OfflineAdapter(getContext());
        this.listView.setAdapter(this.adapter);
        // Taps become action 377 on uiObserver, which for OfflineWindow forwards to its own
        // observer.
        this.listView.setOnItemClickListener(new ItemClickListener(this));
    }
}
