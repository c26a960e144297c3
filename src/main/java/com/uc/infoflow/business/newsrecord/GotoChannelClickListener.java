/*
 * Click handler on the empty-state link that sends action 373 straight to the window's observer,
 * asking it to open another channel.
 */
package com.uc.infoflow.business.newsrecord;

import android.view.View;

final class GotoChannelClickListener implements android.view.View.OnClickListener {
    final NewsRecordWindow window;

    GotoChannelClickListener(NewsRecordWindow recordWindow) {
        super();
        window = recordWindow;
    }

    @Override
    public final void onClick(View view) {
        window.observer.handleAction(373, null, null);
    }
}
