/*
 * Circular refresh indicator, drawn centred in the view at 22 dp. While not loading it strokes an
 * arc whose sweep follows setProgress; otherwise it draws animHelper's loadingDrawable instead.
 * startLoading and stopLoading switch animHelper. The view acts as that drawable's callback, so
 * the drawable's redraws and scheduled frames run through this view. onThemeChanged gives the arc
 * and the drawable the same color.
 */
package com.uc.infoflow.channel.widget.transfromprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.base.util.temp.ResTools;

/**
 * The pull-to-refresh indicator: while pulled, an arc grows with the pull; while refreshing, the
 * arc turns into a spinning one.
 */
public final class TransformProgressView extends View implements Drawable.Callback {
    public final ProgressAnimHelper animHelper = new ProgressAnimHelper();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int indicatorSize;
    private float progress;

    public TransformProgressView(Context context) {
        super(context);
        this.indicatorSize = ResTools.dpToPxI(22.0f);
        float stroke = ResTools.dpToPxF(2.0f);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.arcPaint.setStrokeWidth(stroke);
        this.animHelper.loadingDrawable.setStrokeWidth(stroke);
        // Without this callback the drawable's invalidateSelf and scheduleSelf would not reach the
        // view, and the spinner would not move.
        this.animHelper.loadingDrawable.setCallback(this);
        onThemeChanged();
    }

    /**
     * @param progress how far the header is pulled out, 0 to 1
     */
    public final void setProgress(float progress) {
        // Clamped to 0..1; for example, 1.4 draws a full circle and -0.2 draws nothing.
        this.progress = Math.max(0.0f, Math.min(1.0f, progress));
        invalidate();
    }

    public final void startLoading() {
        this.animHelper.start();
        invalidate();
    }

    public final void stopLoading() {
        this.animHelper.stop();
        invalidate();
    }

    public final void onThemeChanged() {
        int color = ResTools.getColor("default_gray50");
        this.arcPaint.setColor(color);
        this.animHelper.loadingDrawable.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the square; for example, a 1080 px wide view and a 66 px indicator give left
        // 507.
        int left = (getWidth() - this.indicatorSize) / 2;
        int top = (getHeight() - this.indicatorSize) / 2;
        // The loading drawable wins over the arc whenever it is on or animHelper is animating, so
        // the arc never shows during a refresh.
        if (this.animHelper.loadingDrawable.isOn() || this.animHelper.animating) {
            Drawable loading = this.animHelper.loadingDrawable;
            loading.setBounds(left, top, left + this.indicatorSize, top + this.indicatorSize);
            loading.draw(canvas);
            return;
        }
        if (this.progress > 0.0f) {
            // Insetting by half the stroke width keeps the stroke inside the square instead of
            // clipped at its edges.
            float inset = this.arcPaint.getStrokeWidth() / 2.0f;
            this.oval.set(left + inset, top + inset, left + this.indicatorSize - inset, top + this.indicatorSize - inset);
            // Starts at -90 degrees, the top, and sweeps clockwise; progress 0.25 draws a quarter
            // circle.
            canvas.drawArc(this.oval, -90.0f, 360.0f * this.progress, false, this.arcPaint);
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // The drawable passes an absolute uptime while postDelayed wants a delay, so the current
        // uptime is subtracted.
        postDelayed(what, when - android.os.SystemClock.uptimeMillis());
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        removeCallbacks(what);
    }
}
