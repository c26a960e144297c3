/*
 * Spins this frame layout as an upload indicator. startUpload makes the view visible and starts
 * one infinitely repeating linear animator that rotates it through 360 degrees each second. The
 * animator is public, so whoever learns the result can cancel it; nothing here hides the view or
 * resets its rotation.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * The spinner the interest guide shows while the chosen interests are uploaded. It turns while
 * uploadAnimator runs; whoever learns the result cancels it.
 */
public class UploadProgressView extends FrameLayout {
    public ValueAnimator uploadAnimator;

    public UploadProgressView(Context context) {
        super(context);
    }

    /**
     * Starts turning the view, one turn a second, until uploadAnimator is cancelled.
     */
    public final void startUpload() {
        // Built once and then reused, so repeated calls never add a second update listener.
        if (this.uploadAnimator == null) {
            this.uploadAnimator = ValueAnimator.ofFloat(0.0f, 360.0f);
            this.uploadAnimator.setDuration(1000L);
            this.uploadAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.uploadAnimator.setInterpolator(new LinearInterpolator());
            this.uploadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Rotates about the view's pivot, which by default is its centre.
                    setRotation((Float) animation.getAnimatedValue());
                }
            });
        }
        setVisibility(VISIBLE);
        this.uploadAnimator.start();
    }
}
