/*
 * Sends action 59 to the educate view's UI observer whenever the view is clicked.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final SubscribeEducateView educateView;

    ActionClickListener(SubscribeEducateView educateView) {
        this.educateView = educateView;
    }

    @Override
    public final void onClick(View view){
        // No extra arguments go with the action; both parameters are null.
        this.educateView.uiObserver.handleAction(59, null, null);
    }
}
