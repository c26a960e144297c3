/*
 * Loading indicator that paints a mostly opaque white background and two circles side by side
 * around the view's center: one yellow, one in a theme-dependent gray. startLoading refreshes the
 * colors and starts an endlessly repeating one-second animator. On each frame its
 * LoadingAnimatorListener sets leftRadius and rightRadius and redraws, so the circles pulse
 * against each other. stopLoading cancels the animator. onSizeChanged computes the circle centers
 * that onDraw reads.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;

public final class LoadingCircleView extends View
{

    private Paint leftPaint;
    private Paint rightPaint;
    int maxRadius;
    private int circleSpacing;
    private ValueAnimator animator;
    int leftRadius;
    int rightRadius;
    int backgroundColor;
    private int activeColor;
    private int inactiveColor;

    public LoadingCircleView(Context context)
    {
        super(context);
        Resources resources = getResources();
        maxRadius = (int)resources.getDimension(R.dimen.web_window_loading_view_circle_max_radius);
        circleSpacing = (int)resources.getDimension(R.dimen.web_window_loading_view_circle_space);
        leftPaint = new Paint();
        leftPaint.setAntiAlias(true);
        rightPaint = new Paint();
        rightPaint.setAntiAlias(true);
        backgroundColor = 0xe6ffffff;
    }

    public final void updateColors()
    {
        // themeType 1 uses the gray50 resource color for the second circle; any other theme uses a
        // fixed gray.
        if (ThemeManager.getInstance().currentTheme.themeType == 1)
        {
            activeColor = ResTools.getColor("constant_yellow");
            inactiveColor = ResTools.getColor("default_gray50");
        } else
        {
            activeColor = ResTools.getColor("constant_yellow");
            inactiveColor = 0xffabadaf;
        }
        leftPaint.setColor(activeColor);
        rightPaint.setColor(inactiveColor);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        int height = getHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        // Centers sit maxRadius + circleSpacing / 2 either side of the middle, leaving
        // circleSpacing between full-size circles. With maxRadius 10 and spacing 8, a 100 px wide
        // view puts them at x = 36 and 64.
        leftCenterX = centerX - maxRadius - circleSpacing / 2;
        leftCenterY = centerY;
        rightCenterX = centerX + maxRadius + circleSpacing / 2;
        rightCenterY = centerY;
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        // Both radii stay 0 until the animator's first update, so before startLoading the circles
        // have radius 0.
        canvas.drawCircle(leftCenterX, leftCenterY, leftRadius, leftPaint);
        canvas.drawCircle(rightCenterX, rightCenterY, rightRadius, rightPaint);
    }
    private int leftCenterX;
    private int leftCenterY;
    private int rightCenterX;
    private int rightCenterY;

    public final void startLoading()
    {
        updateColors();
        // Any running animator is cancelled before it is replaced, so repeated starts do not leave
        // two animators writing the radii.
        stopLoading();
        animator = new ValueAnimator();
        animator.setFloatValues(new float[] {
            0.66F, 1.0F, 0.66F
        });
        animator.setDuration(1000L);
        // -1 is ValueAnimator.INFINITE, so the pulse repeats until stopLoading cancels it.
        animator.setRepeatCount(-1);
        animator.addUpdateListener(new LoadingAnimatorListener(this));
        animator.start();
    }

    public final void stopLoading()
    {
        if (animator != null && animator.isRunning())
            animator.cancel();
    }
}
