/*
 * Runs when the panel's slide animation ends. It puts toWindow back at zero Y translation and
 * notifies the panel, and it posts a RemoveViewsTask to the UI thread only while contentView and
 * maskView both still have a parent.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.view.animation.Animation;

import com.uc.framework.ui.anim.AnimationListenerAdapter;
import com.uc.util.base.thread.ThreadManager;

/**
 * 动画结束时复位面板，视图仍挂载时再异步处理
 *
 */
final class SlideAnimationEndListener extends AnimationListenerAdapter {
    final OverlayWindow panel;

    SlideAnimationEndListener(OverlayWindow overlayWindow) {
        this.panel = overlayWindow;
    }


    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        this.panel.toWindow.setTranslationY(0.0f);
        this.panel.notifyAnimationEnd();
        if (this.panel.contentView.getParent() != null && this.panel.maskView.getParent() != null) {
            ThreadManager.post(ThreadManager.THREAD_UI, new RemoveViewsTask(this));
        }
    }
}
