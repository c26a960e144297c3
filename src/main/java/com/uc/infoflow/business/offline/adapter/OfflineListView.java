/*
 * ListViewEx used for the offline list, with no changes of its own.
 */
package com.uc.infoflow.business.offline.adapter;

import android.content.Context;

import com.uc.framework.ui.widget.ListViewEx;

public final class OfflineListView extends ListViewEx {
    public OfflineListView(Context context) {
        super(context);
    }
}
