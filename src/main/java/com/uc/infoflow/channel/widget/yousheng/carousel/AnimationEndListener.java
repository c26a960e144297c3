package com.uc.infoflow.channel.widget.yousheng.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the animation ends, starts the card's audio (findStartAudio) on the view it was built with.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {
    final YoushengFmView dialog;

    AnimationEndListener(YoushengFmView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The adapter's own handling runs before the view is called.
        super.onAnimationEnd(animation);
        YoushengFmView.findStartAudio(dialog);
    }

}
