/*
 * Runs when a horizontal page animation ends. It clears the helper's animating flag, finishes its
 * layout helper, and then notifies the callback that the animation is done.
 */
package com.uc.infoflow.business.novel.reader;

final class AnimationFinishRunnable implements Runnable {
    final HorizonAnimationListener host;

    AnimationFinishRunnable(HorizonAnimationListener listener) {
        this.host = listener;
    }

    public final void run() {
        this.host.helper.animating = false;
        this.host.helper.layoutHelper.finish();
        this.host.helper.callback.onAnimationFinished();
    }
}
