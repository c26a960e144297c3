/*
 * Loading spinner that draws two circles side by side on a solid background and pulses them in
 * opposite directions. A repeating ValueAnimator drives SpinnerAnimatorListener, which writes
 * leftRadius and rightRadius and calls invalidate; onDraw then paints with those radii. Circle
 * centres are recomputed on each size change, and startLoading reads theme colours before starting
 * the animator.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;

public class SpinnerBase extends View {
    public ValueAnimator animator;
    /**
     * Zero until loadThemeColors runs, as are both circle colours.
     */
    public int backgroundColor;
    /**
     * Zero until the first animator update, so nothing is visible before startLoading.
     */
    int leftRadius;
    private int circleSpace;
    private int leftCircleX;
    private int leftCircleY;
    private int leftColor;
    int maxRadius;
    private Paint mPaint;
    int rightRadius;
    private int rightCircleX;
    private int rightCircleY;
    private int rightColor;

    public SpinnerBase(Context context) {
        super(context);
        Resources resources = getResources();
        this.maxRadius = (int) resources.getDimension(R.dimen.web_window_loading_view_circle_max_radius);
        this.circleSpace = (int) resources.getDimension(R.dimen.web_window_loading_view_circle_space);
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.animator = new ValueAnimator();
        // One cycle goes 0.66 to 1.0 and back to 0.66, so each circle swings between about 66% and
        // 100% of maxRadius.
        this.animator.setFloatValues(0.66f, 1.0f, 0.66f);
        this.animator.setDuration(1000L);
        // A repeat count of -1 is ValueAnimator.INFINITE: the animation runs until it is
        // cancelled.
        this.animator.setRepeatCount(-1);
        this.animator.addUpdateListener(new SpinnerAnimatorListener(this));
    }

    public void loadThemeColors() {
        Theme platformTheme = ThemeManager.getInstance().platformTheme;
        this.backgroundColor = platformTheme.getColor("default_white");
        this.leftColor = platformTheme.getColor("constant_yellow");
        this.rightColor = platformTheme.getColor("default_gray50");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        int height = getHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        // Each centre sits maxRadius plus half of circleSpace from the view centre, so at full
        // radius the gap between the circles is circleSpace. Example: width 100, maxRadius 10,
        // circleSpace 8 gives centres at 36 and 64.
        this.leftCircleX = (centerX - this.maxRadius) - (this.circleSpace / 2);
        this.leftCircleY = centerY;
        this.rightCircleX = (this.circleSpace / 2) + centerX + this.maxRadius;
        this.rightCircleY = centerY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted first so the circles are drawn over it.
        canvas.drawColor(this.backgroundColor);
        this.mPaint.setColor(this.leftColor);
        canvas.drawCircle((float) this.leftCircleX, (float) this.leftCircleY, (float) this.leftRadius, this.mPaint);
        this.mPaint.setColor(this.rightColor);
        canvas.drawCircle((float) this.rightCircleX, (float) this.rightCircleY, (float) this.rightRadius, this.mPaint);
    }

    public final void startLoading() {
        // A second call while the animation runs does nothing, which also skips reloading colours.
        if (!this.animator.isRunning()) {
            loadThemeColors();
            this.animator.start();
        }
    }
}
