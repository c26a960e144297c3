package com.uc.infoflow.business.wemedia.homepage.view;

final class DelayedLoadRunnable implements Runnable {
    final TipsAnimationListener owner;

    DelayedLoadRunnable(TipsAnimationListener owner) {
        this.owner = owner;
    }

    /**
     * Clears and detaches the switch layout the animation listener belongs to.
     */
    @Override
    public final void run() {
        MirrorSwitchLayout.clearAndDetach(owner.owner);
    }
}
