/*
 * Plots a list of Points as a smooth curve with text labels at sampled positions. setData and
 * onSizeChanged map the data into view coordinates, build a path of quadratic segments, and render
 * it into an offscreen bitmap padded on every side. prepareBitmap creates that bitmap once and
 * finds label anchors by scanning sampled pixel columns for the first drawn pixel. onDraw blits
 * the bitmap clipped to revealProgress of its width, then draws top and bottom text around each
 * anchor. A style-change notification refreshes the bottom text paint.
 */
package com.uc.infoflow.business.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.AppPaint;
import com.uc.util.BitmapUtils;

import java.util.List;

public final class BezCurve extends View implements INotify {
    private Bitmap cacheBitmap;
    private Callback callback;
    /**
     * View coordinates, one per data point, filled by layoutPoints and read by buildCurvePath.
     */
    private Point[] curvePoints;
    private Path curvePath;
    /**
     * Label anchors in view coordinates; an entry stays null when its sampled column holds no
     * drawn pixel.
     */
    private Point[] dotPoints;
    private List labels;
    private float maxY;
    private float yScale;
    /**
     * Fraction of the bitmap width shown by onDraw, from 0 to 1.
     */
    float revealProgress;
    private List dataPoints = null;
    private Rect bounds = new Rect();
    AppPaint linePaint = new AppPaint();
    AppPaint bottomTextPaint = new AppPaint();
    AppPaint topTextPaint = new AppPaint();
    private AppPaint bitmapPaint = new AppPaint();
    /**
     * Margin added on every side of the cache bitmap; drawToCache shifts by +padding and onDraw by
     * -padding, so the two offsets cancel.
     */
    int padding;
    float textSize;
    private boolean notifyEnabled = true;
    private boolean notifyRegistered = false;

    interface Callback {
        void onInvalidate();
    }

    public static final class DataLabel {
        public String bottomText;
        public String topText;
    }

    public BezCurve(Context context) {
        super(context);
        this.curvePath = new Path();
        this.bitmapPaint.setAntiAlias(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setColor(ResTools.getColor("default_white"));
        this.linePaint.setAntiAlias(true);
        this.bottomTextPaint.setAntiAlias(true);
        this.bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        this.bottomTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        this.topTextPaint.setAntiAlias(true);
        this.topTextPaint.setTextAlign(Paint.Align.CENTER);
        this.topTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        // notifyEnabled starts true and notifyRegistered false, so the constructor registers for
        // style changes exactly once and the unregister branch is not taken here.
        if (this.notifyEnabled) {
            if (!this.notifyRegistered && this.notifyEnabled) {
                NotificationCenter.getInstance().register(this, NotificationIds.STYLE_CHANGED);
                this.notifyRegistered = true;
                return;
            }
            return;
        }
        if (this.notifyRegistered) {
            NotificationCenter.getInstance().unregister(this, NotificationIds.STYLE_CHANGED);
            this.notifyRegistered = false;
        }
    }

    /**
     * x is scaled linearly from bounds.left to bounds.left + width.
     * y is scaled so the maximum sits at 95% of the height, then inverted because screen y grows
     * downward.
     */
    private void layoutPoints(int width, int height) {
        // stays true while every point has the same y, which draws a flat line
        boolean flat = true;
        this.maxY = 0.0f;
        Point point = null;
        for (Point point2 : (List<Point>) this.dataPoints) {
            if (point2.y > this.maxY) {
                this.maxY = point2.y;
            }
            if (point != null && point.y != point2.y) {
                flat = false;
            }
            point = point2;
        }
        // With height = 200 and maxY = 40, yScale is 4.75, so y = 40 maps to 190 and then to pixel row
        // 10.
        this.yScale = (height / this.maxY) * 0.95f;
        // The x span runs from the first to the last data point, so the points are expected in
        // ascending x order.
        float rangeX = ((Point) this.dataPoints.get(this.dataPoints.size() - 1)).x - ((Point) this.dataPoints.get(0)).x;
        float f = ((Point) this.dataPoints.get(0)).x;
        for (int i3 = 0; i3 < this.dataPoints.size(); i3++) {
            Point point3 = (Point) this.dataPoints.get(i3);
            Point point4 = new Point();
            // With data x from 0 to 6 and width = 300, x = 3 maps to 150.
            point4.x = Math.round(this.bounds.left + (((point3.x - f) * width) / rangeX));
            if (flat) {
                // Flat data is centred vertically instead of being scaled, e.g. height 200 puts
                // every point at row 100.
                point4.y = height / 2;
            } else {
                point4.y = Math.round(this.yScale * point3.y);
                point4.y = height - point4.y;
            }
            this.curvePoints[i3] = point4;
        }
    }

    /**
     * Chains quadratic curves whose control points are the data points and whose end points are
     * the midpoints between neighbours, so the line passes through the midpoints. It begins with a
     * lead-in one interval left of the first point: for (0,100) and (50,60) it moves to (-50,100),
     * lines to (-25,100), then curves through (0,100) to (25,80). It ends past the last point at
     * its height: for last (100,40) after (50,60) it ends at (120,40). With fewer than two points
     * the path stays empty.
     */
    private void buildCurvePath(Path path) {
        path.reset();
        if (this.curvePoints.length >= 2) {
            Point point = this.curvePoints[0];
            Point point2 = this.curvePoints[1];
            int x = point.x - Math.round(1.0f * (point2.x - point.x));
            int i = point.y;
            path.moveTo(x, i);
            path.lineTo((x + point.x) / 2, (i + point.y) / 2);
            path.quadTo(point.x, point.y, (point.x + point2.x) / 2, (point2.y + point.y) / 2);
        }
        for (int i2 = 1; i2 < this.curvePoints.length - 1; i2++) {
            path.quadTo(this.curvePoints[i2].x, this.curvePoints[i2].y, (this.curvePoints[i2].x + this.curvePoints[i2 + 1].x) / 2, (this.curvePoints[i2].y + this.curvePoints[i2 + 1].y) / 2);
        }
        if (this.curvePoints.length >= 2) {
            Point point3 = this.curvePoints[this.curvePoints.length - 1];
            Point point4 = this.curvePoints[this.curvePoints.length - 2];
            path.quadTo(point3.x, point3.y, point3.x + Math.round(0.4f * (point3.x - point4.x)), point3.y);
        }
    }

    /**
     * Index 0 draws with topTextPaint and every other index with bottomTextPaint, so only the
     * first label's paint is separate.
     */
    private AppPaint getTextPaint(int i) {
        return i == 0 ? this.topTextPaint : this.bottomTextPaint;
    }

    /**
     * Layout and the path are built now only if the view already has a size; otherwise
     * onSizeChanged builds them. An existing cache bitmap is recycled and rebuilt so the anchor
     * scan matches the new data; with no bitmap yet, nothing is drawn until startReveal.
     */
    public final void setData(List list, List labels) {
        this.dataPoints = list;
        this.labels = labels;
        this.curvePoints = new Point[list.size()];
        if (getWidth() > 0 && getHeight() > 0) {
            layoutPoints(getWidth(), getHeight());
            buildCurvePath(this.curvePath);
        }
        if (this.cacheBitmap != null) {
            if (this.cacheBitmap != null && !this.cacheBitmap.isRecycled()) {
                this.cacheBitmap.recycle();
                this.cacheBitmap = null;
            }
            prepareBitmap();
        }
    }

    @Override // android.view.View
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Size changes before any data is set do nothing; drawToCache redraws only into a bitmap
        // that already exists.
        if (this.dataPoints != null) {
            layoutPoints(w, h);
            buildCurvePath(this.curvePath);
            drawToCache();
        }
    }

    @Override // android.view.View
    protected final void onDraw(Canvas canvas) {
        if (this.cacheBitmap != null && !this.cacheBitmap.isRecycled()) {
            canvas.save();
            // The clip width scales the bitmap width, e.g. a 340 px bitmap at progress 0.5 shows
            // 170 px; the clip is set after the translate, so it is in bitmap coordinates.
            int round = Math.round(this.cacheBitmap.getWidth() * this.revealProgress);
            int height = canvas.getHeight();
            canvas.translate(-this.padding, -this.padding);
            canvas.clipRect(0, 0, round, height);
            canvas.drawBitmap(this.cacheBitmap, 0.0f, 0.0f, this.bitmapPaint);
            canvas.restore();
        }
        // Labels are drawn only when there is exactly one anchor per label.
        if (this.dotPoints != null && this.labels != null && this.dotPoints.length == this.labels.size()) {
            for (int i = 0; i < this.dotPoints.length; i++) {
                Point point = this.dotPoints[i];
                if (point != null) {
                    DataLabel dataLabel = (DataLabel) this.labels.get(i);
                    if (dataLabel != null) {
                        canvas.save();
                        canvas.translate(point.x, point.y);
                        String topText = dataLabel.topText;
                        if (!TextUtils.isEmpty(topText)) {
                            // Top text sits 0.7 text sizes above the anchor and bottom text 1.3
                            // text sizes below it.
                            canvas.drawText(topText, 0.0f, (-this.textSize) * 0.7f, getTextPaint(i));
                        }
                        String bottomText = dataLabel.bottomText;
                        if (!TextUtils.isEmpty(bottomText)) {
                            canvas.drawText(bottomText, 0.0f, this.textSize * 1.3f, getTextPaint(i));
                        }
                        canvas.restore();
                    }
                }
            }
        }
    }

    /**
     * Runs only once per bitmap and only after layout gives the view a size. Anchors are sampled
     * at evenly spaced columns rather than at the curve points.
     */
    private void prepareBitmap() {
        if (this.cacheBitmap == null && getWidth() > 0 && getHeight() > 0) {
            this.cacheBitmap = BitmapUtils.createBitmap(getWidth() + (this.padding * 2), getHeight() + (this.padding * 2), Bitmap.Config.ARGB_8888);
            drawToCache();
            if (this.dataPoints != null && this.dataPoints.size() > 1 && this.cacheBitmap != null && !this.cacheBitmap.isRecycled()) {
                this.dotPoints = new Point[this.dataPoints.size()];
                int width = this.cacheBitmap.getWidth();
                int height = this.cacheBitmap.getHeight();
                // Column spacing: a 340 px bitmap with padding 20 and 7 points gives (340-40)/6 =
                // 50, so columns 20, 70, …, 320, each clamped to the last column.
                int round = Math.round((float) (width - (this.padding * 2)) / (this.dotPoints.length - 1));
                int i = this.padding;
                for (int i2 = 0; i2 < this.dotPoints.length; i2++) {
                    int min = Math.min((round * i2) + i, width - 1);
                    if (min >= 0 && min < width) {
                        // the first drawn pixel from the top in this column lies on the curve
                        for (int i3 = 0; i3 < height; i3++) {
                            // The bitmap was erased to transparent before drawing, so any non-zero
                            // pixel belongs to the curve.
                            if (this.cacheBitmap.getPixel(min, i3) != 0) {
                                this.dotPoints[i2] = new Point(min, i3);
                                // Converts from bitmap coordinates to view coordinates by removing
                                // the padding.
                                this.dotPoints[i2].offset(-this.padding, -this.padding);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The callback runs before this view's own invalidate.
     */
    public final void notifyInvalidate() {
        if (this.callback != null) {
            this.callback.onInvalidate();
        }
        invalidate();
    }

    public final void startReveal() {
        prepareBitmap();
        this.bitmapPaint.setAlpha(255);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(600L);
        ofFloat.addUpdateListener(new RecordItemClickListener(this));
        // Setting progress to 1 shows the whole bitmap on the next draw.
        this.revealProgress = 1.0f;
        notifyInvalidate();
    }

    private void drawToCache() {
        if (this.cacheBitmap != null) {
            // Erasing to 0 matters for the anchor scan in prepareBitmap, which treats any non-zero
            // pixel as the curve.
            this.cacheBitmap.eraseColor(0);
            Canvas canvas = new Canvas(this.cacheBitmap);
            canvas.translate(this.padding, this.padding);
            if (this.dataPoints != null) {
                // bounds is reset to the view size; layoutPoints reads its left edge as the x
                // origin.
                this.bounds.set(0, 0, getWidth(), getHeight());
                int height = this.bounds.bottom - this.bounds.top;
                int width = this.bounds.right - this.bounds.left;
                canvas.drawPath(this.curvePath, this.linePaint);
            }
        }
    }

    @Override // com.uc.framework.core.INotify
    public final void notify(Notification2 notification2) {
        // Only the bottom text paint is refreshed on a style change; the top paint keeps its
        // current state.
        if (notification2.id == NotificationIds.STYLE_CHANGED) {
            this.bottomTextPaint.refresh();
        }
    }
}
