/*
 * Lazily builds and caches two ValueAnimators that both run from 0 to 1: a 300 ms accelerating
 * fade, and a 1000 ms linear loop that repeats forever. Each getter wires its animator to listener
 * objects constructed with this helper, and these objects can reach its shared mode, enabled,
 * callback and progress fields. isAnimating is true only while the fade animator runs and enabled
 * is set.
 */
package com.uc.infoflow.business.game.ar.game.cover;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * 动画控制
 * 
 * 内部主要维护两个动画, 就两个动画
 */
public final class ArAnimHelper {
    public int mode = 0;
    
    public boolean enabled;
    OnAnimCallback callback;
    float progress;
    
    private static int fadeDuration = 300;
    private static int loopDuration = 1000;
    
    /** 组合渐现渐隐 */
    private ValueAnimator fadeAnimator;
    /** 循环动画 */
    private ValueAnimator loopAnimator;
    
    
    /**
     * 初始化渐现渐隐动画
     */
    public final ValueAnimator getFadeAnimator() {
        if (fadeAnimator == null) {
            fadeAnimator = new ValueAnimator();
            fadeAnimator.setFloatValues(0, 1);
            fadeAnimator.setInterpolator(new AccelerateInterpolator());
            fadeAnimator.setDuration(fadeDuration);
            fadeAnimator.addUpdateListener(new FadeUpdateListener(this));
            fadeAnimator.addListener(new FadeAnimatorListener(this));
        }
        return fadeAnimator;
    }
    
    /**
     * 初始化无限循环动画
     */
    public final ValueAnimator getLoopAnimator() {
        if (loopAnimator == null) {
            loopAnimator = new ValueAnimator();
            loopAnimator.setFloatValues(0, 1);
            // With REVERSE, passes alternate between 0 to 1 and 1 to 0, so a full back-and-forth
            // cycle takes 2000 ms.
            loopAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loopAnimator.setRepeatMode(ValueAnimator.REVERSE);
            loopAnimator.setInterpolator(new LinearInterpolator());
            loopAnimator.setDuration(loopDuration);
            loopAnimator.addUpdateListener(new LoopUpdateListener(this));
        }
        return loopAnimator;
    }
    
    public final boolean isAnimating() {
        // Calling getFadeAnimator here creates the fade animator if it does not exist yet.
        if (getFadeAnimator().isRunning() && enabled) {
            return true;
        } else {
            return false;
        }
    }
    
    
    public interface OnAnimCallback {
        /** 动画执行 */
        public void onAnimationUpdate(float progress);
        /** 动画结束 */
        public void onAnimationEnd(boolean splash);
    }
    
}
