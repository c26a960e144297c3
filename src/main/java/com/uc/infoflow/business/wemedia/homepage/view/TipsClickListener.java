/*
 * On a click, if the tips window's own clickListener field is set at that moment, hides its popup
 * first and then calls onTipsClick; otherwise the click does nothing.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.view.View;

final class TipsClickListener implements View.OnClickListener {
    final SubscriberTipsWindow.OnTipsClickListener clickListener;
    final SubscriberTipsWindow tipsPopup;

    TipsClickListener(SubscriberTipsWindow.OnTipsClickListener clickListener, SubscriberTipsWindow tipsPopup) {
        this.clickListener = clickListener;
        this.tipsPopup = tipsPopup;
    }

    @Override
    public final void onClick(View view) {
        if (tipsPopup.clickListener != null) {
            tipsPopup.tipsPopup.hide();
            tipsPopup.clickListener.onTipsClick();
        }
    }
}
