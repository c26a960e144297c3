/*
 * Gives empty bodies to all three AnimationListener callbacks, so a subclass overrides only the
 * events it needs; being abstract, it is used only through a subclass.
 */
package com.uc.framework.ui.anim;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} with nothing to do on each event, for listeners that
 * take only some of them.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
