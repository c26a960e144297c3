/*
 * Draws a 270° arc in a centred square and redraws itself every frame while it is visible. Each
 * frame turns the arc by rotateSpeed and raises fadeAlpha by 0.1 until it reaches 1. Setting
 * fadeAlpha lower from outside restarts the fade-in. setStrokeWidth takes dp, and onThemeChange
 * resets the colour to default_white.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.uc.base.util.temp.ResTools;

/**
 * The spinning loading arc shown in toasts and over the player: it turns by rotateSpeed degrees a
 * frame and fades in from fadeAlpha each time it is shown.
 */
public class ToastIconView extends View {
    private static final float FADE_STEP = 0.1f;

    public float rotateSpeed = 6.0f;
    /**
     * How far the arc has faded in, 0 to 1.
     */
    public float fadeAlpha = 1.0f;
    private float angle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ToastIconView(Context context) {
        super(context);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(3.0f * context.getResources().getDisplayMetrics().density);
        onThemeChange();
    }

    public final void setStrokeWidth(float width) {
        this.paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void onThemeChange() {
        this.paint.setColor(ResTools.getColor("default_white"));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset so the stroke stays inside the square. Example: a 100x60 view
        // with a 6px stroke gives size 60, left 20 and top 0, so the oval runs from (23, 3) to
        // (77, 57).
        float inset = this.paint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        this.oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // Starting from 0, the arc is fully opaque after 10 frames.
        if (this.fadeAlpha < 1f) {
            this.fadeAlpha = Math.min(1f, this.fadeAlpha + FADE_STEP);
        }
        this.paint.setAlpha((int) (255 * this.fadeAlpha));
        canvas.drawArc(this.oval, this.angle, 270f, false, this.paint);
        this.angle = (this.angle + this.rotateSpeed) % 360f;
        // The next frame is requested only while the view is visible; a hidden view stops the loop
        // until it is drawn again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
