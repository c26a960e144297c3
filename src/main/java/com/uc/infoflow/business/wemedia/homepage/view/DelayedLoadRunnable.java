package com.uc.infoflow.business.wemedia.homepage.view;

final class DelayedLoadRunnable implements Runnable {
    final TipsAnimationListener owner;

    DelayedLoadRunnable(TipsAnimationListener owner) {
        this.owner = owner;
    }

    /**
     * Runs TipsHostView.onDelayedLoad for the owner of the animation listener.
     */
    @Override
    public final void run() {
        TipsHostView.onDelayedLoad(owner.owner);
    }
}
