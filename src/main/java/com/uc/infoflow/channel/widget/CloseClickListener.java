/*
 * Turns a tap on the close button into an animated hide, without the observer call that a tap on
 * the text makes.
 */
package com.uc.infoflow.channel.widget;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final InfoflowRefreshTips tips;

    CloseClickListener(InfoflowRefreshTips refreshTips) {
        tips = refreshTips;
    }

    /**
     * 点击关闭按钮，隐藏tip
     */
    public final void onClick(View v) {
        tips.hide(true);
    }
}
