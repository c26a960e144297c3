/*
 * Draws a yellow filled circle or ring centred in a host view and drives its size with animators
 * for a ripple. onMeasure must run first, because it sets the centre and mMaxRadius that the draw
 * methods and startAnimation read; until then they are zero. The host passes its canvas to
 * drawCircle or drawRing on each frame while the animators' listeners change mRadius.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.WidgetPaint;

public final class CircleRippleAnimator {
    public boolean mIsAnimating;
    public boolean mIsCanceled;
    View mTargetView;
    private float mMaxRadius;
    private float mCenterX;
    private float mCenterY;
    float mRadius;
    AnimatorSet mAnimatorSet = new AnimatorSet();
    View mView;
    /**
     * Total run time in milliseconds; each of the two phases in startAnimation gets half, 150 ms
     * by default.
     */
    int mDuration = 300;
    private WidgetPaint mCirclePaint;

    public CircleRippleAnimator(View view) {
        if (view == null) {
            throw new NullPointerException("view can not be null");
        }
        this.mView = view;
    }

    /**
     * Example: a 200 x 50 view gives mMaxRadius 40 and centre (100, 25).
     */
    public final void onMeasure(int width, int height) {
        this.mMaxRadius = ((float) height) * 0.8f;
        this.mCenterX = ((float) width) * 0.5f;
        this.mCenterY = ((float) height) * 0.5f;
    }

    public final void drawCircle(Canvas canvas, View targetView) {
        if (canvas != null && targetView != null) {
            if (this.mTargetView == null) {
                this.mTargetView = targetView;
            }
            int color = ResTools.getColor("constant_yellow");
            float diameter = this.mRadius;
            if (canvas != null) {
                canvas.save();
                if (this.mCirclePaint == null) {
                    this.mCirclePaint = new WidgetPaint();
                }
                this.mCirclePaint.setAntiAlias(true);
                this.mCirclePaint.setColor(color);
                // mRadius is halved here, so it acts as a diameter: at mRadius 40 the circle has a
                // radius of 20 pixels.
                canvas.drawCircle(this.mCenterX, this.mCenterY, diameter / 2.0f, this.mCirclePaint);
                // Resetting after each draw keeps the stroke style set in drawRing from turning
                // later circles into rings.
                this.mCirclePaint.reset();
                canvas.restore();
            }
        }
    }

    public final void drawRing(Canvas canvas) {
        int color = ResTools.getColor("constant_yellow");
        if (canvas != null) {
            canvas.save();
            if (this.mCirclePaint == null) {
                this.mCirclePaint = new WidgetPaint();
            }
            this.mCirclePaint.setAntiAlias(true);
            this.mCirclePaint.setColor(color);
            this.mCirclePaint.setStyle(Paint.Style.STROKE);
            // The stroke thins as mRadius grows: with mMaxRadius 40 and mRadius 10 it is 30 wide.
            this.mCirclePaint.setStrokeWidth(this.mMaxRadius - this.mRadius);
            canvas.drawCircle(this.mCenterX, this.mCenterY, this.mRadius / 2.0f, this.mCirclePaint);
            this.mCirclePaint.reset();
            canvas.restore();
        }
    }

    public final void startAnimation() {
        this.mIsAnimating = true;
        this.mIsCanceled = false;
        // The enlarge phase is built first but not started here; it is handed to
        // AnimRestartListener on the contract animator, which is the one that starts.
        ValueAnimator enlargeValueAnimator = ValueAnimator.ofFloat(new float[]{2.0f, this.mMaxRadius + 2.0f});
        enlargeValueAnimator.setDuration((long) (this.mDuration / 2));
        enlargeValueAnimator.setInterpolator(new LinearInterpolator());
        enlargeValueAnimator.addUpdateListener(new AlphaAnimUpdater(this));
        enlargeValueAnimator.addListener(new RippleEndListener(this));
        ValueAnimator contractValueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, this.mMaxRadius});
        contractValueAnimator.setDuration((long) (this.mDuration / 2));
        contractValueAnimator.setInterpolator(new LinearInterpolator());
        contractValueAnimator.addUpdateListener(new ViewAlphaUpdater(this));
        contractValueAnimator.addListener(new AnimRestartListener(this, enlargeValueAnimator));
        contractValueAnimator.start();
    }
}
