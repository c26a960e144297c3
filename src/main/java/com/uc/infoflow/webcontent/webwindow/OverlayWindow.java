/*
 * Runs the opening part of a window-switch animation. It covers the screen with a 75% black mask,
 * lays a subclass-built content view over it, and pushes the target window one window height down.
 * If immersive status-bar support, a translucent status bar or animation support is missing, mask
 * and content go into separate windows animated by window styles, plus a status-bar strip in one
 * case, and an end task is posted after the delay plus 300 ms. Otherwise both are added into the
 * source window and animated there, and a listener handles the end.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.AppPlatform;
import com.uc.framework.WindowAnimation;
import com.uc.infoflow.R;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.thread.ThreadManager;

/**
 * 窗口切换动画中使用的遮罩层与标题栏overlay
 */
public abstract class OverlayWindow extends WindowAnimation {
    View statusBarView;
    View maskView;
    View contentView;

    public abstract View createContentView();

    @Override
    public final void startAnimation() {
        maskView = new View(SystemContextHolder.AppContext.getContext());
        maskView.setBackgroundColor(ResTools.getColor("constant_black75"));
        contentView = createContentView();
        // Offsets the destination window down by the full window height, out of view.
        toWindow.setTranslationY(HardwareUtil.windowHeight);
        if (!SystemUtils.supportsImmersiveStatusBar() || !SystemUtils.isTranslucentStatusBar() || !SystemUtil.isAnimationSupported()) {
        	// 通过独立的window添加遮罩和内容
            WindowManager.LayoutParams maskparams = createOverlayLayoutParams();
            maskparams.windowAnimations = R.style.WebWindowBackgroundPush;
            AppPlatform.addViewToWindow(SystemContextHolder.AppContext.getContext(), maskView,maskparams);

            WindowManager.LayoutParams contentparams = createOverlayLayoutParams();
            contentparams.windowAnimations = R.style.WebWindowPush;
            AppPlatform.addViewToWindow(SystemContextHolder.AppContext.getContext(), contentView,contentparams);

            // Added only when an immersive status bar is supported but not translucent: a band as
            // tall as the status bar in 25% black.
            if (SystemUtils.supportsImmersiveStatusBar() && !SystemUtils.isTranslucentStatusBar()) {
                statusBarView = new View(SystemContextHolder.AppContext.getContext());
                statusBarView.setBackgroundColor(ResTools.getColor("constant_black25"));
                WindowManager.LayoutParams barparams = createOverlayLayoutParams();
                barparams.height = SystemUtils.getStatusBarHeight();
                barparams.windowAnimations = R.style.WebWindowStatusBar;
                AppPlatform.addViewToWindow(SystemContextHolder.AppContext.getContext(), statusBarView,barparams);
            }
            // 延时发送动画结束消息
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new AnimEndTask(this), getAnimationDelay() + 300l);
        } else {
            // 直接在当前窗口中添加遮罩和内容并播放动画
            AnimationSet contentAnimationSet = new AnimationSet(true);
            AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(300l);
            // The content slides up from 30% of its own height below its place while fading in,
            // both over 300 ms, matching the mask's fade.
            TranslateAnimation translateAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.3f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnim.setDuration(300l);
            contentAnimationSet.addAnimation(alphaAnim);
            contentAnimationSet.addAnimation(translateAnim);
            contentAnimationSet.setAnimationListener(new SlideAnimationEndListener(this));

            AlphaAnimation backgroundAnim = new AlphaAnimation(0.0f, 1.0f);
            backgroundAnim.setDuration(300l);
            ViewGroup baseView;
            // The overlay goes into the bar layer when the source window has one, and otherwise
            // into its base view.
            if (fromWindow.barLayer == null) {
                baseView = fromWindow.baseView;
            } else {
                baseView = fromWindow.barLayer;
            }
            baseView.addView(maskView);
            baseView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.startAnimation(contentAnimationSet);
            maskView.startAnimation(backgroundAnim);
        }
    }

    /**
     * Subclasses override this to change the wait before the end task in the separate-window path.
     */
    protected long getAnimationDelay() {
        return 100l;
    }

    private static WindowManager.LayoutParams createOverlayLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Type 1000 is used only with a translucent immersive status bar; otherwise the overlay is
        // an ordinary application window.
        if (SystemUtils.supportsImmersiveStatusBar() && SystemUtils.isTranslucentStatusBar()) {
            layoutParams.type = 1000;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        return layoutParams;
    }
}
