/*
 * Click listener for the subscribe title bar's avatar and title row; it reports action item 90021
 * to the bar's titleBarListener and does nothing when no listener is set.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.view.View;

final class SubscribeItemClickListener implements View.OnClickListener {
    final SubscribeTitleBarView titleBar;

    SubscribeItemClickListener(SubscribeTitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        if (this.titleBar.titleBarListener != null) {
            this.titleBar.titleBarListener.onTitleBarActionItemClick(90021);
        }
    }
}
