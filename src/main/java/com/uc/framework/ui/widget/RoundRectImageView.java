/*
 * Clips the image's drawing to a rounded rectangle the size of the view and can add a one-pixel
 * outline over it. The corner path and the bounds rectangle are reused on every draw. The corner
 * radius, the rounding flag and the stroke flag each call invalidate, so the next draw picks them
 * up.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;

/**
 * An image view that can clip its picture to a rounded rectangle and draw a thin stroke round it.
 */
public class RoundRectImageView extends ImageView {
    private float cornerRadius;
    private boolean roundCorners;
    private boolean stroke;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    public Paint strokePaint;

    public RoundRectImageView(Context context) {
        super(context);
    }

    /**
     * roundCorners has no effect until a positive radius is also set.
     */
    public RoundRectImageView(Context context, AttributeSet attrs, boolean roundCorners) {
        super(context, attrs);
        this.roundCorners = roundCorners;
    }

    public final void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public final void enableRoundCorner() {
        this.roundCorners = true;
        invalidate();
    }

    public final void enableRoundCorners() {
        enableRoundCorner();
    }

    /**
     * Draws a one-pixel line in the theme's divider colour along the rounded edge.
     */
    public final void enableStroke() {
        this.stroke = true;
        // Each call builds a new paint, and the colour is read from the theme at that moment.
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(1f);
        this.strokePaint.setColor(ResTools.getColor("default_gray10"));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.bounds.set(0, 0, getWidth(), getHeight());
        // Clipping needs both the flag and a radius above 0; otherwise the image is drawn
        // unclipped.
        if (this.roundCorners && this.cornerRadius > 0) {
            this.clipPath.reset();
            this.clipPath.addRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
            // Saving and restoring the canvas keeps the clip from affecting the stroke drawn
            // afterwards.
            canvas.save();
            canvas.clipPath(this.clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if (this.stroke && this.strokePaint != null) {
            // Insetting by half a pixel puts the centre of the 1 px line half a pixel in, so the
            // whole stroke lies inside the view.
            this.bounds.inset(0.5f, 0.5f);
            // Without rounded corners, the outline is a plain rectangle even when a radius is set.
            float radius = this.roundCorners ? this.cornerRadius : 0f;
            canvas.drawRoundRect(this.bounds, radius, radius, this.strokePaint);
        }
    }
}
