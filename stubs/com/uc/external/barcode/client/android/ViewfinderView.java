// Stand-in for the barcode client: the viewfinder over the camera picture, a dimmed screen with a clear
// square frame in the middle, a moving scan line while animating, and the possible result points found.
package com.uc.external.barcode.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View implements ResultPointCallback {
    private static final long ANIMATION_DELAY_MS = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> points = new ArrayList<ResultPoint>();
    private boolean animating;
    private int lineOffset;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The square frame in screen pixels: two thirds of the shorter side, centred. */
    public Rect getFramingRect() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    void setAnimating(boolean animating) {
        this.animating = animating;
        if (animating) {
            refresh();
        }
    }

    void refresh() {
        invalidate();
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        synchronized (points) {
            points.add(point);
            if (points.size() > 20) {
                points.remove(0);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
        if (animating) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff00c000);
            int y = frame.top + lineOffset;
            canvas.drawRect(frame.left + 2, y, frame.right - 2, y + 3, paint);
            lineOffset = (lineOffset + 8) % Math.max(frame.height(), 1);
            synchronized (points) {
                for (ResultPoint point : points) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 4, paint);
                }
            }
            postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
