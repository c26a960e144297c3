/*
 * When the listened animation ends, sets the toggle button to the hide image and the tip's state
 * to HIDE, so the state changes only after the animation finishes.
 */
package com.uc.infoflow.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.base.util.temp.ResTools;

final class XiaoJianHideListener extends AnimatorListenerAdapter {

    final XiaoJianBottomTip tip;

    XiaoJianHideListener(XiaoJianBottomTip xiaoJianBottomTip) {
        tip = xiaoJianBottomTip;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        tip.toggleButton.setImageDrawable(ResTools.getDrawable("xiaojian_hide.png"));
        tip.currentState = XiaoJianBottomTip.State.HIDE;
    }

}
