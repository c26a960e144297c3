package com.uc.framework.ui.customview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;

/**
 * An image view that shows its picture in a circle, with an optional ring round it.
 */
public class CircleImageView extends ImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        super(context);
        this.borderPaint.setStyle(Paint.Style.STROKE);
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
        float radius = Math.min(cx, cy);
        this.clip.reset();
        this.clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(this.clip);
        super.onDraw(canvas);
        canvas.restore();
        if (this.borderWidth > 0) {
            canvas.drawCircle(cx, cy, radius - this.borderWidth / 2f, this.borderPaint);
        }
    }
}
