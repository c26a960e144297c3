/*
 * Hides the given PopupTipsWindow on any click, whichever view was pressed.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {
    final PopupTipsWindow window;

    PopupDismissClickListener(PopupTipsWindow win) {
        window = win;
    }

    @Override
    public final void onClick(View v) {
        window.hide();
    }
}
