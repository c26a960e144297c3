/*
 * Click listener for a HomepageTitleBar action item; it reports item 90001 to the bar's
 * titleBarListener when one is set and otherwise does nothing.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.view.View;

final class TitleBarActionClickListener implements View.OnClickListener {
    final HomepageTitleBar titleBar;

    TitleBarActionClickListener(HomepageTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        if (this.titleBar.titleBarListener != null) {
            this.titleBar.titleBarListener.onTitleBarActionItemClick(90001);
        }
    }
}
