/*
 * Click handler for the educate view's button image: each click sends action 59, with no
 * parameters, to the owning view's UI observer.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.view.View;

final class SubscribeAddClickListener implements View.OnClickListener {
    final SubscribeEducateView educateView;
    SubscribeAddClickListener(SubscribeEducateView subscribeEducateView) {
        this.educateView = subscribeEducateView;
    }

    @Override
    public final void onClick(View view) {
        this.educateView.uiObserver.handleAction(59, null, null);
    }
}
