/*
 * Sends action 555 without params to the footer view's observer when clicked, and does nothing
 * while that observer is null.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final VideoFooterView footerView;

    ActionClickListener(VideoFooterView videoFooterView) {
        this.footerView = videoFooterView;
    }

    @Override
    public final void onClick(View view) {
        if (this.footerView.observer != null) {
            this.footerView.observer.handleAction(555, null, null);
        }
    }
}
