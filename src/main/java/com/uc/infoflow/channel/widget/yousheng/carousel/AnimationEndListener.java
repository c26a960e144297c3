package com.uc.infoflow.channel.widget.yousheng.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the animation ends, calls YoushengFmView.access$2000 on the view it was built with.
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
        YoushengFmView.access$2000(dialog);
    }

}
