/*
 * Paints blurred, darkened copies of a source bitmap into the gaps above and below a vertically
 * centered source view. mirror() stores the bitmap, drops the cached strips and sets the mirrored
 * flag. dispatchDraw then asks renderHalf for a top and a bottom strip. Each strip is cut from the
 * source stretched to this view's height, shrunk to a tenth, blurred and cached until reset()
 * recycles it.
 */
package com.uc.infoflow.channel.widget.video.immerse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.channel.widget.video.IMirrorView;
import com.uc.infoflow.channel.widget.video.StackBlur;

public final class ReflectView extends View implements IMirrorView {
    private Bitmap bottomBitmap;
    private boolean mirrored;
    private Paint shadowPaint;
    private BitmapDrawable sourceDrawable;
    private View sourceView;
    private Bitmap topBitmap;
    private PaintFlagsDrawFilter drawFilter;

    public ReflectView(Context context, View view) {
        super(context);
        sourceView = view;
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(ResTools.getColor("constant_black25"));
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * The recycled strips stay referenced. renderHalf and isNoMirror treat a recycled bitmap as
     * missing, so the next draw after mirror() rebuilds both strips.
     */
    public final void reset() {
        mirrored = false;
        if (topBitmap != null && !topBitmap.isRecycled()) {
            topBitmap.recycle();
        }
        if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
            bottomBitmap.recycle();
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mirrored) {
            // Strip height is the gap on one side of the source: a 1920 px view around a 1080 px
            // cover gives (1920 - 1080) / 2 = 420.
            Rect rect = new Rect(0, 0, getWidth(), (getHeight() - sourceView.getHeight()) / 2);
            Bitmap renderHalf = renderHalf(true);
            if (renderHalf != null && !renderHalf.isRecycled()) {
                canvas.save();
                canvas.setDrawFilter(drawFilter);
                canvas.drawBitmap(renderHalf, null, rect, null);
                canvas.drawRect(rect, shadowPaint);
                canvas.restore();
            }
            renderHalf = renderHalf(false);
            if (renderHalf != null && !renderHalf.isRecycled()) {
                canvas.save();
                canvas.setDrawFilter(drawFilter);
                // Moves down past the top gap and the source, to (1920 + 1080) / 2 = 1500 in that
                // example, so the same rect fills the bottom gap.
                canvas.translate(0.0f, ((float) (getHeight() + sourceView.getHeight())) / 2.0f);
                canvas.drawBitmap(renderHalf, null, rect, null);
                canvas.drawRect(rect, shadowPaint);
                canvas.restore();
            }
        }
    }

    // Renders the blurred strip above (isTop) or below the source view, caching the result.
    private Bitmap renderHalf(boolean isTop) {
        if (sourceView == null) {
            return null;
        }
        int width = getWidth();
        int topHeight = (getHeight() - sourceView.getHeight()) / 2;
        // Nothing is rendered before layout, or when the source fills the whole height and leaves
        // no gap.
        if (width <= 0 || topHeight <= 0) {
            return null;
        }
        if (isTop && topBitmap != null && !topBitmap.isRecycled()) {
            return topBitmap;
        }
        if (!isTop && bottomBitmap != null && !bottomBitmap.isRecycled()) {
            return bottomBitmap;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, topHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, width, topHeight);
        // Scale factor that stretches the source's height to this view's full height (1920 / 1080
        // ≈ 1.78). It is applied about the horizontal center, so the width grows evenly to both
        // sides.
        float height = (((float) getHeight()) * 1.0f) / ((float) sourceView.getHeight());
        if (!isTop) {
            // For the bottom strip the canvas window is shifted up by 1500, so it shows rows 1500
            // to 1920 of the stretched image instead of rows 0 to 420.
            canvas.translate(0.0f, -(((float) (getHeight() + sourceView.getHeight())) / 2.0f));
        }
        canvas.scale(height, height, ((float) getWidth()) / 2.0f, 0.0f);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        // Requires an earlier mirror() call with a BitmapDrawable, because the source bitmap is
        // read here without a check.
        canvas.drawBitmap(sourceDrawable.getBitmap(), null, new Rect(0, 0, sourceView.getWidth(), sourceView.getHeight()), null);
        if (bitmap == null) {
            return null;
        }
        // Shrinks the strip to a tenth before blurring, e.g. 1080 x 420 becomes 108 x 42; a side
        // that would round to 0 keeps its full size.
        int scaledWidth = (int) ((((float) width) * 1.0f) / 10.0f);
        int scaledHeight = (int) ((((float) topHeight) * 1.0f) / 10.0f);
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth > 0 ? scaledWidth : width, scaledHeight > 0 ? scaledHeight : topHeight, false);
        bitmap.recycle();
        if (createScaledBitmap == null) {
            return null;
        }
        if (isTop) {
            this.topBitmap = StackBlur.blur(createScaledBitmap);
            return this.topBitmap;
        } else {
            this.bottomBitmap = StackBlur.blur(createScaledBitmap);
            return this.bottomBitmap;
        }
    }

    /**
     * Drawables that are not BitmapDrawables leave the previous source in place. In either case
     * the cached strips are dropped and a redraw is requested.
     */
    @Override
    public final void mirror(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            sourceDrawable = (BitmapDrawable) drawable;
        }
        reset();
        mirrored = true;
        invalidate();
    }

    /**
     * True while either strip is missing or recycled, such as after reset() and before the next
     * draw.
     */
    @Override
    public final boolean isNoMirror() {
        return topBitmap == null || topBitmap.isRecycled() || bottomBitmap == null || bottomBitmap.isRecycled();
    }
}
