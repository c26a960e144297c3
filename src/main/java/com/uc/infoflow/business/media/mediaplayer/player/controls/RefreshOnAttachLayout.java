/*
 * A layout that asks its FullscreenTopBar to requestTitleFocus whenever it is attached to a window
 * and whenever it itself becomes VISIBLE. The title focus request is therefore repeated each time
 * the layout appears again.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

final class RefreshOnAttachLayout extends LinearLayout {
    final FullscreenTopBar topBar;

    RefreshOnAttachLayout(FullscreenTopBar topBar, Context context) {
        super(context);
        this.topBar = topBar;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.topBar.requestTitleFocus();
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own change to VISIBLE counts. Changes reported for other views are
        // ignored.
        if (changedView == this && visibility == View.VISIBLE) {
            this.topBar.requestTitleFocus();
        }
    }
}
