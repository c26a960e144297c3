/*
 * On animation end, gives the tip's toggle button the xiaojian_hide.png drawable and sets
 * State.WATCHING. It then sets the button's color filter for the current theme.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.base.util.temp.ResTools;

final class XiaoJianHideAnimEndListener extends AnimatorListenerAdapter {
    final XiaoJianBottomTip tip;

    XiaoJianHideAnimEndListener(XiaoJianBottomTip xiaoJianBottomTip) {
        this.tip = xiaoJianBottomTip;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.tip.toggleButton.setImageDrawable(ResTools.getDrawable("xiaojian_hide.png"));
        this.tip.currentState = XiaoJianBottomTip.State.WATCHING;
        // Night mode applies NIGHT_COLOR_FILTER, and day mode clears the filter so a tint left
        // from night mode does not remain.
        if (ResTools.isNightMode()) {
            this.tip.toggleButton.setColorFilter(XiaoJianBottomTip.NIGHT_COLOR_FILTER);
        } else {
            this.tip.toggleButton.setColorFilter(null);
        }
    }
}
