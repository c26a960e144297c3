/*
 * Clips the image view's normal drawing to a circle or a rounded rectangle. It then strokes an
 * optional ring along that same shape, using a colour read from the theme.
 */
package com.uc.framework.ui.customview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;

/**
 * An image view that shows its picture in a circle, with an optional ring round it.
 */
public class CircleImageView extends ImageView {
    /**
     * Reused and reset on every draw rather than made anew.
     */
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero, the default, draws no ring; setBorderWidth keeps this value and the paint's stroke
     * width in step.
     */
    private int borderWidth;

    /**
     * The shape the picture is cut to.
     */
    public enum Type {
        CIRCLE,
        ROUND_RECT
    }

    public Type shapeType = Type.CIRCLE;
    /**
     * The corners' radius for ROUND_RECT.
     */
    public int cornerRadius;
    /**
     * How pictures loaded for this view are decoded (RGB_565 halves the memory of opaque ones).
     */
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public CircleImageView(Context context) {
        super(context);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // Run once here so the ring already has its colour before the first draw.
        onThemeChanged();
    }

    public final void setBorderWidth(int width) {
        this.borderWidth = width;
        this.borderPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Takes the ring's colour from the current theme.
     */
    public void onThemeChanged() {
        this.borderPaint.setColor(ResTools.getColor("default_gray10"));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side: a 200 × 100 view gives radius 50, centred at (100,
        // 50).
        float radius = Math.min(cx, cy);
        this.clip.reset();
        if (this.shapeType == Type.ROUND_RECT) {
            this.clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        } else {
            this.clip.addCircle(cx, cy, radius, Path.Direction.CW);
        }
        // The save/restore pair drops the clip again before the ring and any later drawing on this
        // canvas.
        canvas.save();
        canvas.clipPath(this.clip);
        super.onDraw(canvas);
        canvas.restore();
        if (this.borderWidth > 0) {
            if (this.shapeType == Type.ROUND_RECT) {
                // A stroke is centred on its path, so insetting by half its width keeps the whole
                // ring inside the view. For example, width 4 in a 100-wide view draws the circle
                // at radius 48, and the stroke reaches out to 50.
                float inset = this.borderWidth / 2f;
                canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), this.cornerRadius, this.cornerRadius, this.borderPaint);
            } else {
                canvas.drawCircle(cx, cy, radius - this.borderWidth / 2f, this.borderPaint);
            }
        }
    }
}
