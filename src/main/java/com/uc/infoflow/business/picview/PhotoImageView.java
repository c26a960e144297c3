/*
 * Shows a zoomable photo whose gestures, scale limits, display matrix and listeners belong to a
 * PhotoViewAttacher created in the constructor, and most public methods forward straight to it.
 * The view itself adds a vertical draw offset (translateY), a left-edge flag and a tab index for
 * the swipe and pager interfaces, theme recoloring of its drawable, and a choice of drawable type
 * for very large bitmaps. Touch input goes wholly through the attacher in dispatchTouchEvent.
 * During an animation, TranslateUpdateListener writes translateY, copies it into the attacher and
 * invalidates the view.
 */
package com.uc.infoflow.business.picview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.framework.WindowSwipeHelper;
import com.uc.framework.core.INotify;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.Notification;
import com.uc.framework.ui.widget.TabPager;
import com.uc.framework.NotificationIds;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.device.HardwareUtil;

public final class PhotoImageView extends ImageView
        implements WindowSwipeHelper.IScrollable, WindowSwipeHelper.IVerticalScrollable, INotify, TabPager.ScrollableChildView, IPhotoView {
    /**
     * Returned by isLeftEdge. setLeftEdge changes it only while mIndex is 0, so at any other index
     * it keeps its last value, which is true at start.
     */
    boolean atLeftEdge = true;
    boolean verticalScrollable = true;
    int mIndex = 0;

    /**
     * Distance that TranslateUpdateListener multiplies by the animated value to get translateY.
     * While it is 0, that animation leaves translateY at 0.
     */
    int translateRange = 0;

    /**
     * Vertical offset applied to the canvas in draw. TranslateUpdateListener keeps
     * attacher.translateY equal to it.
     */
    public int translateY = 0;

    boolean touchEnabled = true;

    public PhotoViewAttacher attacher;

    public PhotoImageView(Context context, IUiObserver observer) {
        super(context);
        // MATRIX scale type makes ImageView place the drawable through its image matrix instead of
        // fitting it to the view bounds.
        super.setScaleType(ScaleType.MATRIX);
        this.attacher = new PhotoViewAttacher(this, observer);

        // Theme-change notifications arrive in notify below.
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    public final void setPhotoViewRotation(float rotationDegree) {
        this.attacher.setPhotoViewRotation(rotationDegree);
    }

    public final boolean canZoom() {
        return this.attacher.canZoom();
    }

    public final RectF getDisplayRect() {
        return this.attacher.getDisplayRect();
    }

    public final Matrix getDisplayMatrix() {
        return this.attacher.getDisplayMatrixCopy();
    }

    public final boolean setDisplayMatrix(Matrix finalRectangle) {
        return this.attacher.setDisplayMatrix(finalRectangle);
    }

    public final float getMinimumScale() {
        return this.attacher.getMinimumScale();
    }

    public final float getMediumScale() {
        return this.attacher.getMediumScale();
    }

    public final float getMaximumScale() {
        return this.attacher.getMaximumScale();
    }

    public final float getScale() {
        return this.attacher.getScale();
    }

    public final ScaleType getScaleType() {
        return this.attacher.getScaleType();
    }

    public final void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        this.attacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
    }

    public final void setMinimumScale(float minimumScale) {
        this.attacher.setMinimumScale(minimumScale);
    }

    public final void setMediumScale(float mediumScale) {
        this.attacher.setMediumScale(mediumScale);
    }

    public final void setMaximumScale(float maximumScale) {
        this.attacher.setMaximumScale(maximumScale);
    }

    public final void setImageResource(final int n) {
        super.setImageResource(n);
        // attacher is assigned only after super(context) returns, so a call that arrives earlier
        // finds it null. Otherwise the attacher is updated for the new drawable.
        if (this.attacher != null) {
            this.attacher.update();
        }
    }

    public final void setImageURI(final Uri uri) {
        super.setImageURI(uri);
        // Same null guard as setImageResource.
        if (this.attacher != null) {
            this.attacher.update();
        }
    }

    public final void setOnMatrixChangeListener(com.uc.infoflow.business.picview.PhotoViewAttacher.OnMatrixChangedListener onMatrixChangedListener) {
        this.attacher.setOnMatrixChangeListener(onMatrixChangedListener);
    }

    /**
     * Overrides View's setter, so the listener goes only to the attacher and never to the view's
     * own long-click handling.
     */
    public final void setOnLongClickListener(final View.OnLongClickListener onLongClickListener) {
        this.attacher.setOnLongClickListener(onLongClickListener);
    }

    public final void setOnPhotoTapListener(com.uc.infoflow.business.picview.PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
        this.attacher.setOnPhotoTapListener(onPhotoTapListener);
    }

    public final void setOnViewTapListener(com.uc.infoflow.business.picview.PhotoViewAttacher.OnViewTapListener onViewTapListener) {
        this.attacher.setOnViewTapListener(onViewTapListener);
    }

    public final void setScale(final float n) {
        this.attacher.setScale(n);
    }

    public final void setScale(final float n, final boolean b) {
        this.attacher.setScale(n, b);
    }

    public final void setScale(final float n, final float n2, final float n3, final boolean b) {
        this.attacher.setScale(n, n2, n3, b);
    }

    public final void setZoomable(final boolean b) {
        this.attacher.setZoomable(b);
    }

    public final boolean determineTouchEventPriority(MotionEvent event) {
        // Always claims touch priority for this view.
        return true;
    }

    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to attacher.onTouch and its result is returned.
        // super.dispatchTouchEvent is never called, so the view's own onTouchEvent and View touch
        // listeners do not run.
        return this.attacher.onTouch(this, ev);
    }

    public final int getTabIndex() {
        return this.mIndex;
    }

    final Drawable createDrawable(BasePhotoScale PhotoBitmap) {
        // The cutoff is the GL maximum texture size but never below 2048. A reported 4096 gives
        // 4096, and a reported 1024 gives 2048.
        int maxSize = Math.max(DeprecatedUtils.getGlMaxTextureSize(), 2048);
        Drawable drawable;
        // An over-wide bitmap gets a plain BitmapDrawable after layer type 1 is set on the view.
        // Width is tested first, so a bitmap that is both too wide and too tall also ends here.
        if (PhotoBitmap.mBitmapWidth > maxSize) {
            HardwareUtil.setLayerType(this, 1);
            drawable = new BitmapDrawable(this.getContext().getResources(), PhotoBitmap.mBitmap);
        } else {
            // Only too tall, for example 1000x5000 with a 4096 cutoff: a TiledBitmapDrawable is
            // tried, and if its constructor throws, the code falls back to the over-wide path.
            if (PhotoBitmap.mBitmapHeight > maxSize) {
                try {
                    drawable = new TiledBitmapDrawable(PhotoBitmap.mBitmap);
                } catch (Exception ex) {
                    HardwareUtil.setLayerType(this, 1);
                    drawable = new BitmapDrawable(this.getContext().getResources(), PhotoBitmap.mBitmap);
                }

            } else {
                // Within the cutoff both ways: an ordinary BitmapDrawable, and the layer type is
                // left as it is.
                drawable = new BitmapDrawable(this.getContext().getResources(), PhotoBitmap.mBitmap);
            }
        }
        return drawable;
    }

    public final void setLeftEdge(boolean atLeftEdge) {
        // Only the view at tab index 0 records edge state.
        if (this.mIndex == 0) {
            this.atLeftEdge = atLeftEdge;
        }
    }

    public final boolean isLeftEdge() {
        return this.atLeftEdge;
    }

    public final boolean isVerticalScrollable() {
        return this.verticalScrollable;
    }

    public final void draw(Canvas canvas) {
        // The translation shifts everything super.draw paints, background included. save and
        // restore keep it from affecting any drawing after this view.
        canvas.save();
        canvas.translate(0.0f, (float)this.translateY);
        super.draw(canvas);
        canvas.restore();
    }

    public final void notify(Notification notification) {
        if (notification.id == NotificationIds.THEME_CHANGED) {
            // Only an existing drawable is re-tinted. With no drawable set, the notification is
            // ignored.
            if (this.getDrawable() != null) {
                ThemeManager.getInstance().theme.transformDrawable(this.getDrawable());
            }
        }
    }
}
