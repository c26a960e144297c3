/*
 * Keeps one Matrix that maps the bitmap into view coordinates, and a square frame whose size comes
 * from the view size. setBitmap and onSizeChanged clear laidOut, so the next onDraw or
 * getCroppedBitmap calls fitToFrame to rebuild the matrix. Drags from onTouchEvent and pinches
 * from the scale listener post onto that same matrix, then call keepFrameCovered to pull the
 * picture back over the frame. getCroppedBitmap maps the frame back through the inverse matrix to
 * find the source pixels.
 */
package com.uc.base.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a picture under a square crop frame in the middle of the view. The user moves the
 * picture with one finger and scales it with two; the picture always covers the frame.
 * getCroppedBitmap() gives what lies inside the frame.
 */
public class CropImageView extends View {

    /**
     * Frame side as a share of the view's shorter side: a 1000 by 600 view gets a 480-pixel frame,
     * set at (260, 60, 740, 540).
     */
    private static final float FRAME_RATIO = 0.8f;

    private Bitmap bitmap;
    /**
     * Bitmap-to-view transform; gestures post onto it, so each change builds on the last rather
     * than being recomputed.
     */
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    /**
     * Last position of the dragging finger; each move translates by the difference from it.
     */
    private float lastX;
    private float lastY;
    /**
     * False until fitToFrame has fitted the matrix to the present bitmap and frame; a refit throws
     * away the user's moves and zoom.
     */
    private boolean laidOut;

    public CropImageView(Context context) {
        super(context);
        maskPaint.setColor(Color.argb(150, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot between the fingers still.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                // A pinch inward may shrink the picture below the frame; this scales it back up.
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The fit waits for the next draw because the frame may not be sized yet.
        laidOut = false;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h) * FRAME_RATIO;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        laidOut = false;
    }

    /** Scales the picture to just cover the frame and centres it. */
    private void fitToFrame() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger ratio fills the frame with the short side and lets the long side overflow: a
        // 400 by 200 bitmap in the 480 frame gets max(1.2, 2.4) = 2.4, becomes 960 by 480, and is
        // translated to (20, 60).
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        // Reset first, so earlier gestures do not stack on the new fit.
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        laidOut = true;
    }

    /** Scales up and moves the picture back so it covers the whole frame. */
    private void keepFrameCovered() {
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        if (shown.width() < frame.width() || shown.height() < frame.height()) {
            // Example: a picture shown at 400 by 300 in a 480 frame is scaled by max(1.2, 1.6) =
            // 1.6 about the frame centre. The rect is then remapped because the scale moved its
            // edges.
            float scale = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        float dx = 0;
        float dy = 0;
        // After the scale the picture is at least as big as the frame, so on each axis at most one
        // edge can sit inside it. That edge is moved onto the frame edge: shown.left 300 against
        // frame.left 260 gives dx -40.
        if (shown.left > frame.left) {
            dx = frame.left - shown.left;
        } else if (shown.right < frame.right) {
            dx = frame.right - shown.right;
        }
        if (shown.top > frame.top) {
            dy = frame.top - shown.top;
        } else if (shown.bottom < frame.bottom) {
            dy = frame.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without a picture leaves the touch to other views.
        if (bitmap == null) {
            return false;
        }
        // The detector sees every event first, so isInProgress is current when the move is
        // checked.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch, so a pinch does not also drag.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                    invalidate();
                }
                // The position is updated even when nothing moved, so the next drag does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger lifts, the drag continues from a finger still down: index 1 if
                // the lifting one is index 0, else index 0.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        if (!laidOut) {
            fitToFrame();
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        // The outer rect is clockwise and the frame counter-clockwise, so under the default
        // winding fill the frame is a hole and only the outside is darkened.
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** The part of the picture inside the frame, at the picture's own resolution; null without a picture. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        if (!laidOut) {
            fitToFrame();
        }
        Matrix inverse = new Matrix();
        // An empty frame, before the view has a size, or a matrix that cannot be inverted gives
        // back the whole bitmap.
        if (frame.isEmpty() || !matrix.invert(inverse)) {
            return bitmap;
        }
        RectF source = new RectF(frame);
        inverse.mapRect(source);
        // Example with the fit above: the frame (260, 60, 740, 540) maps back to (100, 0, 300,
        // 200). That gives left 100, top 0 and a 200 by 200 crop; the clamping keeps the crop
        // inside the bitmap.
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(source.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(source.height()));
        // A crop that clamps to nothing gives null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
