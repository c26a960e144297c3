/*
 * On click, hides the tips popup of the window reached through the holder's owner, then calls its
 * subscribe listener if one is set.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.view.View;

final class TipsSubscribeClickListener implements View.OnClickListener {
    final SubscriberTipsWindow.TipsView parentHolder;
    final SubscriberTipsWindow window;

    TipsSubscribeClickListener(
            SubscriberTipsWindow.TipsView holder, SubscriberTipsWindow win) {
        parentHolder = holder;
        window = win;
    }

    @Override
    public final void onClick(View v) {
        SubscriberTipsWindow win = parentHolder.owner;
        // Hiding comes first, so the popup closes even when no subscribe listener is set.
        win.tipsPopup.hide();
        if (win.subscribeListener != null) {
            win.subscribeListener.onToolbarSubscribeItemClick();
        }
    }
}
