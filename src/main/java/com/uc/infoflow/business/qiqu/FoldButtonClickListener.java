/*
 * Hands any click on the fold button to QiquChannelPanel.finishHighlight for the panel it was
 * built with; the clicked view is not used.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;

/**
 * The fold button folds the opened picture back: the highlighted article's card flashes and the
 * button fades out.
 */
final class FoldButtonClickListener implements View.OnClickListener {
    final QiquChannelPanel panel;

    FoldButtonClickListener(QiquChannelPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        QiquChannelPanel.finishHighlight(this.panel);
    }
}
