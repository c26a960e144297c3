/*
 * Click listener whose only action is to call onRetry on the SubmitPanel it was built with.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final SubmitPanel panel;

    RefreshClickListener(SubmitPanel submitPanel) {
        this.panel = submitPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.onRetry();
    }
}
