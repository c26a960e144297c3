/*
 * Tapping the tip text hides the tips and, 400 ms later, just after the 350 ms hide animation,
 * reports the tap.
 */
package com.uc.infoflow.channel.widget;

import android.view.View;

final class TipsClickListener implements View.OnClickListener {
    final InfoflowRefreshTips tips;

    TipsClickListener(InfoflowRefreshTips refreshTips) {
        tips = refreshTips;
    }

    public final void onClick(View v) {
        tips.hide(true);
        tips.postDelayed(new TipsClickRunnable(this), 400L);
    }
}
