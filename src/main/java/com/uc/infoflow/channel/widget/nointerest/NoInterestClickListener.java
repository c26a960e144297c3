/*
 * Sends every click on the view it is attached to into the panel's handleClick, without looking at
 * which view was clicked.
 */
package com.uc.infoflow.channel.widget.nointerest;

import android.view.View;

final class NoInterestClickListener implements View.OnClickListener {
    final NoInterestPanel panel;

    NoInterestClickListener(NoInterestPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.handleClick();
    }
}
