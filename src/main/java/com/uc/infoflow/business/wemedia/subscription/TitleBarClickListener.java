/*
 * Click listener for the subscription list title view; each click forwards action 2, with null
 * arguments, to that view's uiObserver.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.view.View;

final class TitleBarClickListener implements View.OnClickListener {
    final SubscribeListTitleView owner;

    TitleBarClickListener(SubscribeListTitleView subscribeListTitleView) {
        this.owner = subscribeListTitleView;
    }

    @Override
    public final void onClick(View view) {
        this.owner.uiObserver.handleAction(2, null, null);
    }
}
