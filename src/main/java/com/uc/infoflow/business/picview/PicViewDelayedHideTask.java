/*
 * Runnable that, when run, switches off clipping on the enter animator it was built with by
 * calling setClipEnabled(false).
 */
package com.uc.infoflow.business.picview;

final class PicViewDelayedHideTask implements Runnable {
    
    final PicViewEnterAnimator owner;

    PicViewDelayedHideTask(PicViewEnterAnimator animator) {
        owner = animator;
    }

    @Override
    public final void run() {
        owner.setClipEnabled(false);
    }
}
