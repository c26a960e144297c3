/*
 * Draws one oval sized to its bounds with a single Paint that it keeps and changes. The
 * constructor turns on antialiasing and sets the colour; setAlpha and setColorFilter change the
 * paint in place and redraw. A paint passed in is stored and changed itself, so these changes also
 * show wherever else that paint is used.
 */
package com.uc.framework.resources;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * An oval of one colour filling its bounds, drawn with the given paint (its style and stroke
 * width kept, its colour set). intrinsicWidth and intrinsicHeight give its natural size; -1 has
 * none.
 */
public class ColorShapeDrawable extends Drawable {
    public int intrinsicWidth = -1;
    public int intrinsicHeight = -1;
    private final Paint paint;
    private final RectF rect = new RectF();

    public ColorShapeDrawable(int color, Paint paint) {
        // A null paint gets a new default one, which fills.
        this.paint = paint != null ? paint : new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // The bounds are read on every draw, so a resize needs no extra call.
        rect.set(getBounds());
        if (paint.getStyle() != Paint.Style.FILL) {
            // keep the stroke inside the bounds
            float inset = paint.getStrokeWidth() / 2;
            // For example, a 4px stroke is inset by 2px on every side, so the stroke's outer edge
            // just touches the bounds.
            rect.inset(inset, inset);
        }
        canvas.drawOval(rect, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, because nothing is painted outside the oval.
        return PixelFormat.TRANSLUCENT;
    }
}
