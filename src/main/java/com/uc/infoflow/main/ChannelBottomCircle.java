/*
 * Draws a circle of radius mR over a bottom-bar tab and runs radius animations that write the
 * inherited dotRadius. Each method acts only when itemType is 0. startPulse builds one shared
 * AnimatorSet that runs a radius animator and an alpha animator together, and CircleStartListener
 * resets mR and the paint alpha when that set starts. If dotRadius is not yet at the mid radius,
 * startPulse first grows it from min to mid. animateRadiusDown does nothing while the pulse set is
 * running.
 */
package com.uc.infoflow.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

/**
 * Bottom-bar tab that draws a filled circle over the tab content and animates its radius between
 * the min, mid and max dimension values on the home tab (item type 0).
 */
public final class ChannelBottomCircle extends ChannelTabView {

    /**
     * Null until the first qualifying startPulse call and reused after that; animateRadiusDown and
     * startPulse both check it before animating.
     */
    AnimatorSet pulseSet;
    /**
     * Radius of the circle drawn in drawRing. CircleStartListener sets it to the mid radius each
     * time the pulse set starts.
     */
    float mR;
    Paint circlePaint;

    public ChannelBottomCircle(Context context, int i) {
        super(context, i);
        // The color is read once here. CircleStartListener resets the alpha to 255 when each pulse
        // starts.
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(ResTools.getColor("constant_yellow"));
    }

    @Override
    protected final void drawRing(Canvas canvas) {
        // The ring and dot are drawn first so the pulse circle is painted on top of them.
        super.drawRing(canvas);
        canvas.save();
        // The circle is centered on the tab's centerX and centerY, so a zero mR draws nothing.
        canvas.drawCircle(centerX, centerY, mR, circlePaint);
        canvas.restore();
    }

    public final void animateRadiusUp() {
        int midRadius = ResTools.getDimenInt(R.dimen.channel_buttombar_circle_mid_radiu);
        int minRadius = ResTools.getDimenInt(R.dimen.channel_buttombar_circle_min_radiu);
        // Skips the grow when dotRadius already equals the mid radius, so repeated calls do not
        // restart it.
        if (dotRadius != midRadius && itemType == 0) {
            // The redraw area is a square reaching twice the mid radius from the center on each
            // side. For example, a mid radius of 12 px gives a 48 px square.
            Rect dirtyRect = new Rect(centerX - midRadius * 2, centerY - midRadius * 2, centerX + midRadius * 2, centerY + midRadius * 2);
            ValueAnimator radiusAnimator = ValueAnimator.ofFloat((float) minRadius, (float) midRadius);
            radiusAnimator.setDuration(500);
            radiusAnimator.setInterpolator(new com.uc.framework.ui.anim.interpolator.RadiusInterpolator());
            // On every frame, the listener copies the animated float into dotRadius and
            // invalidates only dirtyRect.
            radiusAnimator.addUpdateListener(new CircleRadiusPulseListener(this, dirtyRect));
            radiusAnimator.start();
        }
    }

    public final void animateRadiusDown() {
        // The shrink is refused while the pulse set runs, so it cannot fight the pulse over
        // dotRadius.
        if (pulseSet == null || !pulseSet.isRunning()) {
            int midRadius = ResTools.getDimenInt(R.dimen.channel_buttombar_circle_mid_radiu);
            int minRadius = ResTools.getDimenInt(R.dimen.channel_buttombar_circle_min_radiu);
            if (dotRadius != minRadius && itemType == 0) {
                Rect dirtyRect = new Rect(centerX - midRadius * 2, centerY - midRadius * 2, centerX + midRadius * 2, centerY + midRadius * 2);
                ValueAnimator radiusAnimator = ValueAnimator.ofFloat((float) midRadius, (float) minRadius);
                radiusAnimator.setDuration(500);
                radiusAnimator.setInterpolator(new com.uc.framework.ui.anim.interpolator.RadiusInterpolator());
                radiusAnimator.addUpdateListener(new CircleRadiusListener(this, dirtyRect));
                radiusAnimator.start();
            }
        }
    }

    // A ring that grows from the mid to the max radius while fading out.
    public final void startPulse() {
        int midRadius = ResTools.getDimenInt(R.dimen.channel_buttombar_circle_mid_radiu);
        int minRadius = ResTools.getDimenInt(R.dimen.channel_buttombar_circle_min_radiu);
        int maxRadius = ResTools.getDimenInt(R.dimen.channel_buttombar_circle_max_radiu);
        // Animator.isPaused exists only from API 19, and short-circuiting keeps it from being
        // called below that level. On older devices the branch is entered even while the set runs.
        if (itemType == 0 && (Build.VERSION.SDK_INT < 19 || pulseSet == null || !(pulseSet.isRunning() || pulseSet.isPaused()))) {
            Rect dirtyRect = new Rect(centerX - maxRadius * 2, centerY - maxRadius * 2, centerX + maxRadius * 2, centerY + maxRadius * 2);
            ValueAnimator radiusAnimator = ValueAnimator.ofFloat((float) midRadius, (float) maxRadius);
            radiusAnimator.setDuration(2000);
            radiusAnimator.setInterpolator(new com.uc.framework.ui.anim.interpolator.PulseInterpolator());
            radiusAnimator.addUpdateListener(new DirtyRectFloatListener(this, dirtyRect));
            ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
            alphaAnimator.setDuration(2000);
            alphaAnimator.setInterpolator(new com.uc.framework.ui.anim.interpolator.FadeInterpolator());
            alphaAnimator.addUpdateListener(new AlphaUpdateListener(this, dirtyRect));
            // The set and its listener are built only on the first call. Later calls reuse them,
            // so the dirty rect and mid radius captured by CircleStartListener come from that
            // first call.
            if (pulseSet == null) {
                pulseSet = new AnimatorSet();
                pulseSet.playTogether(new Animator[]{alphaAnimator, radiusAnimator});
                pulseSet.addListener(new CircleStartListener(this, midRadius, dirtyRect));
            }
            // When dotRadius already sits at the mid radius, the pulse starts at once and no grow
            // is needed.
            if (dotRadius == midRadius && !pulseSet.isRunning()) {
                pulseSet.start();
                return;
            }
            // Otherwise dotRadius first grows from min to mid over 500 ms, with
            // CircleRadiusAnimListener invalidating the max-radius rect on each frame.
            ValueAnimator growAnimator = ValueAnimator.ofFloat((float) minRadius, (float) midRadius);
            growAnimator.setDuration(500);
            growAnimator.setInterpolator(new com.uc.framework.ui.anim.interpolator.RadiusInterpolator());
            growAnimator.addListener(new AnimationRepeatListener(this));
            growAnimator.addUpdateListener(new CircleRadiusAnimListener(this, dirtyRect));
            growAnimator.addListener(new StartOnEndListener(this));
            growAnimator.start();
        }
    }
}
