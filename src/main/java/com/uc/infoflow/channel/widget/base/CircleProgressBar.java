/*
 * Custom view that draws a circular arc of sweepAngle degrees starting at startAngle, with the
 * given radius and stroke width and centred in the view. When the sweep is non-zero it caps both
 * ends of the arc with filled dots. The nested enum declares four progress states, and the
 * listener interface receives one of them.
 */
package com.uc.infoflow.channel.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class CircleProgressBar extends View {
    private Paint mPaint;
    private Paint dotPaint;
    private int startAngle;
    private int radius;
    private int strokeWidth;
    private int sweepAngle;
    private int color;

    public CircleProgressBar(Context context) {
        super(context);
        // The arc is a stroke; the end dots are filled.
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // This is the bounding square of the circle, with sides of 2 * radius, centred on the
        // view. drawArc angles are degrees clockwise from the 3 o'clock point.
        RectF oval = new RectF(centerX - radius, centerY - radius, radius + centerX, radius + centerY);
        mPaint.setColor(color);
        mPaint.setStrokeWidth((float) strokeWidth);
        canvas.drawArc(oval, (float) startAngle, (float) sweepAngle, false, mPaint);
        if (sweepAngle != 0) {
            // round caps at both ends of the arc
            dotPaint.setColor(color);
            // dotOval is a circle whose diameter equals strokeWidth, centred on the 0-degree point
            // of the arc's circle; for example, centre (50, 50), radius 20 and stroke 4 give (68,
            // 48, 72, 52). Rotating the canvas about the centre moves the dot to the arc's start
            // and then to its end, and save/restore keeps the first rotation from adding to the
            // second.
            float dotLeft = (float) (centerX + radius) - ((float) strokeWidth / 2.0f);
            float dotTop = ((float) centerY) - ((float) strokeWidth / 2.0f);
            float dotRight = (float) (centerX + radius) + ((float) strokeWidth / 2.0f);
            float dotBottom = ((float) centerY) + ((float) strokeWidth / 2.0f);
            RectF dotOval = new RectF(dotLeft, dotTop, dotRight, dotBottom);
            canvas.save();
            canvas.rotate((float) startAngle, (float) centerX, (float) centerY);
            canvas.drawArc(dotOval, 0.0f, 360.0f, true, dotPaint);
            canvas.restore();
            canvas.save();
            canvas.rotate((float) (startAngle + sweepAngle), (float) centerX, (float) centerY);
            canvas.drawArc(dotOval, 0.0f, 360.0f, true, dotPaint);
            canvas.restore();
        }
    }

    public static enum State {
        INIT,
        ANIMATION,
        STOP_ANIMATION,
        STOP;
    }

    public static interface CircleProgressBarListener {
        void onStateChanged(State state);
    }
}
