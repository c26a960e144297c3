/*
 * Click handler for the empty favourites view. It walks up from that view's parents, not from the
 * clicked view, to the nearest FavoritePanel and sends action 502 to its observer with no params.
 */
package com.uc.framework.ui.widget.chatinput;

import android.view.View;
import android.view.ViewParent;

/**
 * The button of the empty favourites page: it opens the sticker shop (action 502) through the
 * panel's observer.
 */
final class RecordLoadCallback implements View.OnClickListener {
    final View emptyView;

    RecordLoadCallback(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public final void onClick(View view) {
        ViewParent parent = this.emptyView.getParent();
        // The walk stops at the root; with no FavoritePanel above it, or no observer, the click
        // does nothing.
        while (parent != null && !(parent instanceof FavoritePanel)) {
            parent = parent.getParent();
        }
        if (parent != null && ((FavoritePanel) parent).observer != null) {
            ((FavoritePanel) parent).observer.handleAction(502, null, null);
        }
    }
}
