/*
 * Forwards a click on the empty-state channel link to the record view's observer as action 373,
 * with no parameters.
 */
package com.uc.infoflow.business.pushrecord;

import android.view.View;

final class GotoChannelClickListener implements View.OnClickListener {
    final PushRecordView recordView;

    GotoChannelClickListener(PushRecordView pushRecordView) {
        this.recordView = pushRecordView;
    }

    @Override
    public final void onClick(View view) {
        this.recordView.observer.handleAction(373, null, null);
    }
}
