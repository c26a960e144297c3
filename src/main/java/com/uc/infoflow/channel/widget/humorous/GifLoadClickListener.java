/*
 * Click handler that asks its GifViewManager to start loading the GIF each time the attached view
 * is clicked.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.view.View;

final class GifLoadClickListener implements View.OnClickListener {
    final GifViewManager gifViewManager;

    GifLoadClickListener(GifViewManager gifViewManager) {
        this.gifViewManager = gifViewManager;
    }

    @Override
    public final void onClick(View view) {
        this.gifViewManager.startLoad();
    }
}
