/*
 * Runs on the UI thread after the fade animation ends and has the list recycle its snapshot.
 */
package com.uc.infoflow.channel.widget.listwidget;

final class AnimationEndRunnable implements Runnable {
    final AnimationEndListener listener;

    AnimationEndRunnable(AnimationEndListener animationEndListener) {
        this.listener = animationEndListener;
    }

    public final void run() {
        this.listener.listView.recycleSnapshot();
    }
}
