/*
 * Cross-fades channel content changes. Before new content is attached, the window's current
 * drawing is captured into a bitmap; after it, a 0-to-1 float animator runs for 150 ms while draw
 * overlays that bitmap. SnapshotFadeEndListener then resets the state and recycles the bitmap.
 */
package com.uc.infoflow.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ContentView;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.base.params.IUiObserver;

public final class SnapshotFadeWindow extends ChannelWindow {
    
    /**
     * Holds the previous screen during a fade, and is null or recycled once the fade ends.
     */
    Bitmap snapshot;
    Canvas canvas;
    /**
     * Set to -1 when no fade is active, and draw then skips the overlay.
     */
    float snapshotAlpha = -1;
    private Paint paint = new Paint();
    private ValueAnimator fadeAnimator;
    private final int fadeDuration = 150;
    
    public SnapshotFadeWindow(Context context , IDefaultWindowCallBacks callbacks, IUiObserver uiObserver) {
        super(context,  callbacks,  uiObserver);
        canvas = new Canvas();
    }
    
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if ((snapshotAlpha != -1) && (snapshot != null) && (!snapshot.isRecycled())) {
            // Overlay opacity falls as snapshotAlpha rises. For example, 0.4 gives 255 - 102 =
            // 153.
            paint.setAlpha(255 - (int)(snapshotAlpha * 255));
            canvas.drawColor(Color.alpha((int)(snapshotAlpha * 255)));
            canvas.drawBitmap(snapshot, 0.0F, 0.0F, paint);
        }
    }
    
    @Override
    public final void attachContent(ContentView content , int i) {
        // A bitmap of zero size cannot be created, so before the first layout the new content is
        // attached without a snapshot.
        if ((getWidth() != 0) && (getHeight() != 0)) {
            if ((fadeAnimator != null) && (fadeAnimator.isRunning())) {
                // Cancelling fires SnapshotFadeEndListener, which resets snapshotAlpha and
                // recycles the old bitmap, so the capture below is not overlaid with the previous
                // snapshot.
                fadeAnimator.cancel();
            }
            snapshot = com.uc.util.BitmapUtils.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            canvas.setBitmap(snapshot);
            canvas.drawColor(ResTools.getColor("default_white"));
            // The old content is captured before super.attachContent adds the new one, over a
            // white fill because RGB_565 has no alpha.
            draw(canvas);
        }
        super.attachContent(content,  i);
        if (fadeAnimator == null) {
            fadeAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
            fadeAnimator.setDuration(150L);
        }
        // Listeners are cleared before being added again, so the reused animator carries only one
        // pair.
        fadeAnimator.removeAllUpdateListeners();
        fadeAnimator.removeAllListeners();
        fadeAnimator.addUpdateListener(new FractionUpdateListener(this));
        fadeAnimator.addListener(new SnapshotFadeEndListener(this));
        fadeAnimator.start();
    }
}
