/*
 * Abstract list adapter base that adds two public fields and one hook. The fields are the category
 * shown and the last load state, and the hook records a new state and redraws. Subclasses provide
 * the rows themselves.
 */
package com.uc.infoflow.business.audios.xmlylistview;

import android.widget.BaseAdapter;

import com.uc.infoflow.business.wemedia.model.NotifyItem;

/**
 * Adapter of an audio list showing one category (categoryId: an album id, or "199999" for the
 * subscriptions). It keeps the state of the last load the list was told of.
 */
public abstract class BaseXmlyAdapter extends BaseAdapter {
    public String categoryId;
    public NotifyItem.State state;

    /**
     * Keeps the state and redraws the rows as they are; subclasses that load their rows from a
     * model do that before calling here.
     */
    public void onNotifyStateChanged(NotifyItem.State state) {
        this.state = state;
        // Calling super runs BaseAdapter's version directly and skips any subclass override of
        // notifyDataSetChanged.
        super.notifyDataSetChanged();
    }
}
