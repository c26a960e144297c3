/*
 * Click wrapper set on the info bar's subtitle pill. It forwards each click to the given listener,
 * always passing the subtitle view as the clicked view.
 */
package com.uc.infoflow.business.picview;

import android.view.View;

final class PicViewSubButtonClickListener implements View.OnClickListener {

    final PicViewInfoBar owner;
    final View.OnClickListener listener;

    PicViewSubButtonClickListener(PicViewInfoBar infoBar, View.OnClickListener buttonClickListener) {
        owner = infoBar;
        listener = buttonClickListener;
    }

    @Override
    public final void onClick(View view) {
        listener.onClick(owner.subtitleView);
    }
}
