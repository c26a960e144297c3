/*
 * Bundles the context, the observer and the item list used to build pages of selected items; items
 * starts null and has no setter, so it is assigned within the package.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;

import com.uc.infoflow.base.params.IUiObserver;

import java.util.List;

/**
 * What the gallery adapter needs to build the pages of selected items (PicViewPage).
 */
final class PicViewDataHolder {
    final Context mContext;
    final IUiObserver uiObserver;
    List items;

    PicViewDataHolder(Context context, IUiObserver uiObserver) {
        this.mContext = context;
        this.uiObserver = uiObserver;
    }
}
