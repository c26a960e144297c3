/*
 * Forwards each entry-button click to the window's observer as action 366, which makes the
 * controller close the guide.
 */
package com.uc.infoflow.business.userguide;

import android.view.View;

final class ExitClickListener implements android.view.View.OnClickListener {
    final VideoWindow window;

    ExitClickListener(VideoWindow videowindow) {
        window = videowindow;
    }

    @Override
    public final void onClick(View view) {
        window.observer.handleAction(366, null, null);
    }
}
