/*
 * Draws up to three cloud bitmaps, each drifting along its own circular path. The constructor
 * builds one endless linear animator per slot, and that animator's CloudOrbitListener writes the
 * slot's point into cloudPositions and redraws. onShown picks the bitmap set by cloud type, onDraw
 * scales each bitmap to device width and places it at its slot's point, and recycle frees the
 * bitmaps.
 */
package com.uc.infoflow.business.weather.view.effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.infoflow.business.weather.view.WeatherCoverView;
import com.uc.util.base.device.HardwareUtil;

public final class CloudView extends WeatherCoverView {
    private PointF[] cloudPositions;
    private Bitmap[] cloudBitmaps;
    private float[] cloudProgress;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private Paint mPaint = new Paint(1);
    private Rect mSrcRect;
    private Rect mDstRect;
    private int mType;

    public CloudView(Context context, int cloudType) {
        super(context);
        this.mType = cloudType;

        this.cloudProgress = new float[3];
        this.cloudPositions = new PointF[3];

        this.mSrcRect = new Rect();
        this.mDstRect = new Rect();

        // Each call also creates the PointF at its index, so all three slots exist before any draw
        // reads them; slot i is paired with cloudBitmaps[i].
        this.animators.add(createOrbitAnimator(cloudPositions, cloudProgress, 2, 0.0f, 2.5f, 2.5f, 5000));
        this.animators.add(createOrbitAnimator(cloudPositions, cloudProgress, 1, -12.0f, -10.0f, 5.0f, 6000));
        this.animators.add(createOrbitAnimator(cloudPositions, cloudProgress, 0, 10.0f, -15.0f, 7.0f, 5000));
    }

    public final void onShown() {
        // Type 1 loads from resources and type 2 from PicZipManager; any other type leaves
        // cloudBitmaps null, so onDraw draws nothing.
        if (mType == 1) {
            this.cloudBitmaps = new Bitmap[]{ResTools.getBitmap("cloud3.png"), ResTools.getBitmap("cloud2.png"), ResTools.getBitmap("cloud1.png")};
        } else if (mType == 2) {
            this.cloudBitmaps = new Bitmap[]{PicZipManager.getInstance().getBitmap("overcast3.png"),
                    PicZipManager.getInstance().getBitmap("overcast2.png"), PicZipManager.getInstance().getBitmap("overcast1.png")};
        }
    }

    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (cloudBitmaps != null) {
            for (int i = 0; i < cloudBitmaps.length; i++) {
                // Skipping recycled bitmaps lets onDraw keep running after recycle() until onShown
                // loads new ones.
                if (cloudBitmaps[i] != null && !cloudBitmaps[i].isRecycled()) {
                    mSrcRect.set(0, 0, cloudBitmaps[i].getWidth(), cloudBitmaps[i].getHeight());
                    // Width is the device width and height keeps the bitmap's aspect ratio in
                    // integer math; for example, a 400x200 bitmap on a 1080-wide device becomes
                    // 1080x540.
                    mDstRect.set(0, 0, HardwareUtil.getDeviceWidth(), HardwareUtil.getDeviceWidth() * cloudBitmaps[i].getHeight() / cloudBitmaps[i].getWidth());
                    // The box is shifted by the orbit point, then moved up by contentWidth and
                    // half the device width.
                    mDstRect.offset((int) cloudPositions[i].x, (int) (cloudPositions[i].y - contentWidth - (HardwareUtil.getDeviceWidth() / 2)));

                    canvas.save();
                    ResTools.drawBitmap(getContext(), canvas, cloudBitmaps[i], mSrcRect, mDstRect, mPaint);
                    canvas.restore();
                }
            }
        }
    }

    public final void recycle() {
        if (cloudBitmaps != null) {
            Bitmap[] bitmaps = cloudBitmaps;
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    private ValueAnimator createOrbitAnimator(PointF[] positions, float[] progresses, int index, float centerX, float centerY, float radius, int duration) {
        positions[index] = new PointF();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(duration);
        // -1 repeats forever, and repeat mode 1 restarts from 0 each cycle; because the path is a
        // full circle, fraction 1 and fraction 0 land on the same point.
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setRepeatMode(1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new CloudOrbitListener(this, radius, centerX, centerY, positions, index, progresses));
        return valueAnimator;
    }
}
