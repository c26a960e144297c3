/*
 * Runnable that detaches the panel's mask view and then its content view from their parents. Both
 * must still be attached when it runs, since each removal goes through getParent().
 */
package com.uc.infoflow.webcontent.webwindow;

import android.view.ViewGroup;

final class RemoveViewsTask implements Runnable {

    final SlideAnimationEndListener holder;

    RemoveViewsTask(SlideAnimationEndListener listener) {
        holder = listener;
    }

    @Override
    public final void run() {
        ((ViewGroup) holder.panel.maskView.getParent()).removeView(holder.panel.maskView);
        ((ViewGroup) holder.panel.contentView.getParent()).removeView(holder.panel.contentView);
    }
}
