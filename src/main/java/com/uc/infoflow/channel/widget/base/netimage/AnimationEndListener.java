/*
 * Calls onFadeInEnd on the shared ThemedNetImageManager when an animation ends, but only if its
 * image view exists, still shows a drawable and skipAnimationEnd is clear.
 */
package com.uc.infoflow.channel.widget.base.netimage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final ThemedNetImageManager manager;

    AnimationEndListener(ThemedNetImageManager themedNetImageManager) {
        this.manager = themedNetImageManager;
    }

    public final void onAnimationEnd(Animator animator) {
        if (this.manager.imageView != null && this.manager.imageView.getDrawable() != null && !this.manager.skipAnimationEnd) {
            this.manager.onFadeInEnd();
        }
    }
}
