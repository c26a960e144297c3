/*
 * Draws a mist bitmap three times, each copy rotated by its entry in layerRotations about a point
 * above the view, with every copy scaled to full width. The constructor registers a 15-second
 * animator that plays forward and back forever and reports to an AngleUpdateListener. onShown
 * loads the bitmap and recycle frees it.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.infoflow.business.weather.view.WeatherCoverView;

public final class MistView extends WeatherCoverView {
    float offset;
    private Bitmap mBitmap;
    int layerCount = 3;
    float[] layerRotations = {0.0F, 60.0F, 120.0F};
    private Paint mPaint = new Paint(1);

    private Rect mSrcRect = new Rect();
    private Rect mDstRect = new Rect();

    public MistView(Context context) {
        super(context);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        valueAnimator.setDuration(15000L);
        valueAnimator.setRepeatCount(-1);
        // Repeat mode 2 reverses direction on each repeat instead of jumping back to 0.
        valueAnimator.setRepeatMode(2);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new AngleUpdateListener(this));
        this.animators.add(valueAnimator);
    }

    public final void onShown() {
        super.onShown();

        this.mBitmap = PicZipManager.getInstance().getBitmap("mist.png");
    }

    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mBitmap != null && !this.mBitmap.isRecycled()) {
            for (int i = 0; i < layerCount; i++) {
                Bitmap bitmap = this.mBitmap;
                float rotation = layerRotations[i];
                this.mSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                int width = (int) (getWidth() * 1.0F);
                // Height keeps the aspect ratio: a 500x250 bitmap in a 1080-wide view gets a
                // 1080x540 rectangle.
                this.mDstRect.set(0, 0, width, (int) (((float) bitmap.getHeight() / (float) bitmap.getWidth()) * width));
                // The rectangle is lifted by contentWidth plus half the width; the horizontal
                // offset below comes out zero here, since width equals getWidth().
                this.mDstRect.offset(0, -(this.contentWidth + (width / 2)));
                this.mDstRect.offset((getWidth() - width) / 2, 0);
                canvas.save();
                // The pivot is the horizontal centre at -contentWidth; for a 2:1 bitmap that is
                // the bottom centre of the drawn rectangle.
                canvas.rotate(rotation, getWidth() / 2, -this.contentWidth);
                ResTools.drawBitmap(getContext(), canvas, bitmap, this.mSrcRect, this.mDstRect, this.mPaint);
                canvas.restore();
            }
        }
    }

    /**
     * onDraw skips a recycled bitmap, and onShown fetches a new one.
     */
    public final void recycle() {
        if (this.mBitmap != null) {
            this.mBitmap.recycle();
        }
    }
}
