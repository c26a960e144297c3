/*
 * Click listener that forwards a click as action 409, with no params, to the observer of the
 * ItemClickFrame it was built with.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ItemClickFrame mLoadingView;

    ActionClickListener(ItemClickFrame itemClickFrame) {
        this.mLoadingView = itemClickFrame;
    }

    @Override
    public final void onClick(View view) {
        // A frame with no observer swallows the click.
        if (this.mLoadingView.observer != null) {
            this.mLoadingView.observer.handleAction(409, null, null);
        }
    }
}
