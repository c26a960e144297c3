/*
 * Turns touch events on one ImageView into changes of suppMatrix, then pushes base times supp into
 * the view. onTouch feeds the drag code, the ScaleGestureDetector and the GestureDetector. Every
 * change passes through checkMatrixBounds, which pins the picture to the view again, and then
 * applyMatrix, which sets the image matrix, zoomState and the matrix listener. onGlobalLayout
 * calls update whenever the view's size changes, and update rebuilds baseMatrix and drops the
 * user's zoom. The matrices, the display rect and the value array are reused objects, so they are
 * not for concurrent use.
 */
package com.uc.infoflow.business.picview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.uc.infoflow.base.params.IUiObserver;

import java.lang.ref.WeakReference;

/**
 * Makes an ImageView zoomable: pinch and double tap zoom, drag pans a zoomed picture, a single tap
 * is reported (action 292 to the observer: toggle the bars) and a long press too (action 293,
 * through PhotoGestureListener). The picture is drawn through baseMatrix (fit into the view; tall
 * pictures fit the width from the top) times suppMatrix (the user's zoom and pan).
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Given the picture's display rect each time applyMatrix sets a new matrix.
     */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are fractions (0 to 1) of the displayed picture.
         */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * zoomState values: zoomed beyond the base scale, or at the base scale.
     */
    public static final int ZOOM_STATE_ZOOMED = 1;
    public static final int ZOOM_STATE_BASE = 2;

    /**
     * Scale limits in getScale units: 1 is the base fit and the floor a release snaps back to,
     * 1.75 is the double-tap target, and 3 is the pinch ceiling.
     */
    private static final float DEFAULT_MIN_SCALE = 1.0f;
    private static final float DEFAULT_MID_SCALE = 1.75f;
    private static final float DEFAULT_MAX_SCALE = 3.0f;

    /**
     * Weak, so the attacher never keeps the view alive; cleanup nulls it, after which getImageView
     * returns null and most methods return early.
     */
    public WeakReference imageViewRef;
    final IUiObserver uiObserver;
    View.OnLongClickListener longClickListener;
    private OnMatrixChangedListener matrixChangeListener;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;
    /**
     * Scale limits for pictures taller than the view, given by the picture's BasePhotoScale.
     */
    public float maxHeightScale;
    /**
     * A fitHeightScale above 0 switches tall pictures to width fitting in update and to top
     * alignment in checkMatrixBounds.
     */
    public float fitHeightScale;
    public float minHeightScale;
    /**
     * The vertical offset the view draws its picture at; touches are shifted back by it.
     */
    public int translateY;
    /**
     * Recomputed by applyMatrix on every matrix change.
     */
    public int zoomState = ZOOM_STATE_BASE;

    private boolean zoomEnabled = true;
    private boolean allowParentInterceptOnEdge = true;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * baseMatrix fits the picture into the view, suppMatrix holds only the user's zoom, pan and
     * rotation in view coordinates, and drawMatrix is scratch space for base followed by supp.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array for getScale's reading of suppMatrix.
     */
    private final float[] matrixValues = new float[9];

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * The last touch point; each move pans by the distance from it.
     */
    private float lastX;
    private float lastY;
    private boolean dragging;
    /**
     * The view size at the last update, so onGlobalLayout reruns update, which drops the user's
     * zoom, only when the size really changes.
     */
    private int lastWidth;
    private int lastHeight;

    public PhotoViewAttacher(ImageView imageView, IUiObserver observer) {
        this.imageViewRef = new WeakReference(imageView);
        this.uiObserver = observer;
        // The attacher takes over the view's touch listener, so any listener set on the view
        // before is replaced.
        imageView.setOnTouchListener(this);
        ViewTreeObserver observerTree = imageView.getViewTreeObserver();
        if (observerTree != null) {
            // Layout passes report the view's size, which update needs before it can fit the
            // picture.
            observerTree.addOnGlobalLayoutListener(this);
        }
        this.scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor would spoil suppMatrix for good, because every later
                // change multiplies into it, so such a step is dropped.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Zooming in is allowed only below maxScale and zooming out only above minScale.
                // The check uses the scale before the step, so at 2.9 a factor of 1.1 still gives
                // 3.19; at exactly 3 a factor of 1.1 is refused and 0.9 is accepted.
                if ((scale < PhotoViewAttacher.this.maxScale || factor < 1f) && (scale > PhotoViewAttacher.this.minScale || factor > 1f)) {
                    // The focus is shifted up by translateY so it is in the same coordinates as
                    // the drawn picture.
                    PhotoViewAttacher.this.suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY() - PhotoViewAttacher.this.translateY);
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        // PhotoGestureListener is given this attacher; the double-tap listener set next handles
        // single taps and double taps.
        this.gestureDetector = new GestureDetector(imageView.getContext(), new PhotoGestureListener(this));
        this.gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // After cleanup the view is gone and the tap is not handled.
                ImageView view = getImageView();
                if (view == null) {
                    return false;
                }
                if (PhotoViewAttacher.this.photoTapListener != null) {
                    // getDisplayRect also pins suppMatrix to the view again before the rect is
                    // read.
                    RectF rect = getDisplayRect();
                    float y = e.getY() - PhotoViewAttacher.this.translateY;
                    // Taps outside the picture reach only the view tap listener and the observer.
                    if (rect != null && rect.contains(e.getX(), y)) {
                        // Fractions of the picture: a tap at x 540 on a rect running from 0 to
                        // 1080 gives 0.5.
                        PhotoViewAttacher.this.photoTapListener.onPhotoTap(view, (e.getX() - rect.left) / rect.width(), (y - rect.top) / rect.height());
                    }
                }
                if (PhotoViewAttacher.this.viewTapListener != null) {
                    // View taps get the raw event coordinates, without the translateY shift.
                    PhotoViewAttacher.this.viewTapListener.onViewTap(view, e.getX(), e.getY());
                }
                if (PhotoViewAttacher.this.uiObserver != null) {
                    PhotoViewAttacher.this.uiObserver.handleAction(292, null, null);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!PhotoViewAttacher.this.zoomEnabled) {
                    return false;
                }
                float scale = getScale();
                // Below midScale the tap zooms to midScale, otherwise back to minScale: from 1.0
                // it goes to 1.75, and from 2.0 back to 1.0. maxScale plays no part.
                float target = scale < PhotoViewAttacher.this.midScale ? PhotoViewAttacher.this.midScale : PhotoViewAttacher.this.minScale;
                setScale(target, e.getX(), e.getY() - PhotoViewAttacher.this.translateY, true);
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    public final ImageView getImageView() {
        // Null after cleanup or once the view has been collected.
        return this.imageViewRef == null ? null : (ImageView) this.imageViewRef.get();
    }

    /**
     * Lets go of the view and the listeners; the attacher does nothing afterwards.
     */
    public final void cleanup() {
        ImageView imageView = getImageView();
        if (imageView != null) {
            ViewTreeObserver observerTree = imageView.getViewTreeObserver();
            // Removing a listener from an observer that is no longer alive throws, hence the
            // isAlive check.
            if (observerTree != null && observerTree.isAlive()) {
                observerTree.removeGlobalOnLayoutListener(this);
            }
            imageView.setOnTouchListener(null);
        }
        this.matrixChangeListener = null;
        this.photoTapListener = null;
        this.viewTapListener = null;
        this.longClickListener = null;
        // With the reference gone, getImageView returns null, which the other methods treat as
        // detached.
        this.imageViewRef = null;
    }

    @Override
    public final void onGlobalLayout() {
        ImageView imageView = getImageView();
        // Global layout fires often; only a new width or height reruns update.
        if (imageView != null && (imageView.getWidth() != this.lastWidth || imageView.getHeight() != this.lastHeight)) {
            this.lastWidth = imageView.getWidth();
            this.lastHeight = imageView.getHeight();
            update();
        }
    }

    /**
     * Rebuilds the base matrix for the current drawable and view size and drops the user's zoom.
     */
    public final void update() {
        ImageView imageView = getImageView();
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The content size inside the padding.
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        this.baseMatrix.reset();
        // With no drawable, a zero intrinsic size or an unmeasured view, baseMatrix stays
        // identity, which also avoids dividing by zero.
        if (drawable != null && viewWidth > 0 && viewHeight > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float drawableWidth = drawable.getIntrinsicWidth();
            float drawableHeight = drawable.getIntrinsicHeight();
            float widthScale = viewWidth / drawableWidth;
            float heightScale = viewHeight / drawableHeight;
            // Example: a 1000 by 4000 picture in a 1080 by 1920 view. widthScale 1.08 gives a
            // height of 4320, which is over 1920, so with fitHeightScale above 0 the picture is
            // scaled to 1080 wide and left untranslated at the top.
            if (drawableHeight * widthScale > viewHeight && this.fitHeightScale > 0) {
                // A tall picture fills the width and starts at its top.
                this.baseMatrix.postScale(widthScale, widthScale);
            } else {
                // Otherwise the whole picture fits and is centred: a 2000 by 1000 picture in a
                // 1080 by 1920 view gets min(0.54, 1.92) = 0.54, becomes 1080 by 540, and moves
                // down (1920 - 540) / 2 = 690.
                float scale = Math.min(widthScale, heightScale);
                this.baseMatrix.postScale(scale, scale);
                this.baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
            }
        }
        // So any change of size or drawable also clears zoom and pan.
        reset();
    }

    /**
     * Drops the user's zoom and pan.
     */
    public final void reset() {
        this.suppMatrix.reset();
        ImageView imageView = getImageView();
        if (imageView != null) {
            // ImageView uses the image matrix only with the MATRIX scale type.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        applyMatrix(getDrawMatrix());
        checkMatrixBounds();
    }

    private Matrix getDrawMatrix() {
        this.drawMatrix.set(this.baseMatrix);
        // postConcat applies supp after base, so supp works in view coordinates; that is why focal
        // points and drags are passed in view pixels.
        this.drawMatrix.postConcat(this.suppMatrix);
        // The same object is returned every time; getDisplayMatrixCopy gives a copy that can be
        // kept.
        return this.drawMatrix;
    }

    public final Matrix getDisplayMatrixCopy() {
        return new Matrix(getDrawMatrix());
    }

    public final RectF getDisplayRect() {
        // Calling this may move the picture, since checkMatrixBounds writes its correction into
        // suppMatrix.
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    private RectF getDisplayRect(Matrix matrix) {
        ImageView imageView = getImageView();
        if (imageView == null || imageView.getDrawable() == null) {
            return null;
        }
        Drawable drawable = imageView.getDrawable();
        // Maps the drawable's intrinsic bounds through the matrix; the result is the shared
        // displayRect and is overwritten by the next call.
        this.displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(this.displayRect);
        return this.displayRect;
    }

    public final boolean setDisplayMatrix(Matrix finalMatrix) {
        if (finalMatrix == null) {
            throw new IllegalArgumentException("Matrix cannot be null");
        }
        ImageView imageView = getImageView();
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        // The given matrix replaces only the user's part; baseMatrix still applies beneath it.
        this.suppMatrix.set(finalMatrix);
        applyMatrix(getDrawMatrix());
        checkMatrixBounds();
        return true;
    }

    public final void setPhotoViewRotation(float rotationDegree) {
        // setRotate replaces all of suppMatrix, so any zoom and pan is dropped; 450 degrees
        // becomes 90.
        this.suppMatrix.setRotate(rotationDegree % 360);
        checkAndDisplayMatrix();
    }

    public final boolean canZoom() {
        return this.zoomEnabled;
    }

    public final void setZoomable(boolean zoomable) {
        this.zoomEnabled = zoomable;
        // update also resets the user's zoom.
        update();
    }

    public final float getMinimumScale() {
        return this.minScale;
    }

    public final float getMediumScale() {
        return this.midScale;
    }

    public final float getMaximumScale() {
        return this.maxScale;
    }

    /**
     * Stored as given; nothing here keeps min at or below mid and max.
     */
    public final void setMinimumScale(float minimumScale) {
        this.minScale = minimumScale;
    }

    public final void setMediumScale(float mediumScale) {
        this.midScale = mediumScale;
    }

    public final void setMaximumScale(float maximumScale) {
        this.maxScale = maximumScale;
    }

    /**
     * The user's zoom on top of the base fit (1 is the fitted picture).
     */
    public final float getScale() {
        this.suppMatrix.getValues(this.matrixValues);
        float scaleX = this.matrixValues[Matrix.MSCALE_X];
        float skewY = this.matrixValues[Matrix.MSKEW_Y];
        // This formula stays right under rotation: a scale of 2 rotated 90 degrees has scaleX 0
        // and skewY 2, giving 2.
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public final ImageView.ScaleType getScaleType() {
        return this.scaleType;
    }

    public final void setAllowParentInterceptOnEdge(boolean allow) {
        this.allowParentInterceptOnEdge = allow;
    }

    public final void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.matrixChangeListener = listener;
    }

    public final void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public final void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public final void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public final void setScale(float scale) {
        setScale(scale, false);
    }

    public final void setScale(float scale, boolean animate) {
        ImageView imageView = getImageView();
        if (imageView != null) {
            // The focal point is half of the view's right and bottom coordinates.
            setScale(scale, imageView.getRight() / 2f, imageView.getBottom() / 2f, animate);
        }
    }

    public final void setScale(final float scale, final float focalX, final float focalY, boolean animate) {
        if (getImageView() == null) {
            return;
        }
        if (animate) {
            final float startScale = getScale();
            ValueAnimator animator = ValueAnimator.ofFloat(startScale, scale);
            animator.setDuration(200L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float target = (Float) animation.getAnimatedValue();
                    // Each frame scales by the target over the current scale, so the steps
                    // multiply up to the animated value even though checkMatrixBounds translates
                    // in between. Going from 1 to 1.75, a frame at 1.3 scales by 1.3 and the next
                    // one, at 1.6, by 1.6 / 1.3.
                    float factor = target / getScale();
                    PhotoViewAttacher.this.suppMatrix.postScale(factor, factor, focalX, focalY);
                    checkAndDisplayMatrix();
                }
            });
            animator.start();
        } else {
            // setScale replaces suppMatrix, so pan and rotation are dropped along with the old
            // zoom.
            this.suppMatrix.setScale(scale, scale, focalX, focalY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = getImageView();
        // Without a drawable the event is not consumed and goes on to the view's own handling.
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = view.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    // Keeps the parent from taking the gesture until a drag reaches an edge.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                this.lastX = event.getX();
                this.lastY = event.getY();
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one-finger moves pan, and none while a pinch is running.
                if (!this.scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getX() - this.lastX;
                    float dy = event.getY() - this.lastY;
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    this.dragging = true;
                    this.suppMatrix.postTranslate(dx, dy);
                    // The edge returned is where the picture sat before the clamp; dx >= 1 at
                    // EDGE_LEFT means the finger keeps pulling right past the picture's left edge.
                    int edge = checkAndDisplayMatrix();
                    // At a horizontal edge the pager may take the drag over.
                    if (this.allowParentInterceptOnEdge && parent != null
                            && (edge == EDGE_BOTH || (edge == EDGE_LEFT && dx >= 1f) || (edge == EDGE_RIGHT && dx <= -1f))) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the drag goes on from the other: if index 0
                // lifts, index 1 remains, otherwise index 0. Without this the next move would jump
                // by the distance between the fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                this.lastX = event.getX(remaining);
                this.lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.dragging = false;
                // A pinch that ended below minScale is animated back to it.
                if (getScale() < this.minScale) {
                    setScale(this.minScale, true);
                }
                break;
            default:
                break;
        }
        if (this.zoomEnabled) {
            // The scale detector is fed only while zooming is on, so setZoomable(false) stops
            // pinching; the double tap checks the flag itself.
            this.scaleDetector.onTouchEvent(event);
        }
        this.gestureDetector.onTouchEvent(event);
        // Every event is consumed, so the view's own click handling never sees them.
        return true;
    }

    /**
     * Which horizontal edge the picture is pinned to; EDGE_BOTH when it is no wider than the view.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private int checkAndDisplayMatrix() {
        // The bounds correction goes into suppMatrix before the draw matrix is built, so the view
        // never shows the out-of-bounds position.
        int edge = checkMatrixBounds();
        applyMatrix(getDrawMatrix());
        return edge;
    }

    /**
     * Keeps the picture on screen: a picture smaller than the view is centred, a larger one may
     * not leave a gap at an edge. Returns which horizontal edge the picture sits at.
     */
    private int checkMatrixBounds() {
        ImageView imageView = getImageView();
        if (imageView == null) {
            return EDGE_NONE;
        }
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return EDGE_NONE;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        int viewHeight = imageView.getHeight();
        int viewWidth = imageView.getWidth();
        // A short picture is centred vertically: a height of 540 in a 1920 view with its top at 0
        // moves down by 690.
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
            // With fitHeightScale set and no zoom, a picture whose top is at or above the view's
            // top is pinned to the top instead of centred.
            if (this.fitHeightScale > 0 && getScale() <= 1f && rect.top <= 0) {
                deltaY = -rect.top;
            }
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int edge;
        if (width <= viewWidth) {
            // A picture no wider than the view is centred horizontally and reports EDGE_BOTH.
            deltaX = (viewWidth - width) / 2 - rect.left;
            edge = EDGE_BOTH;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
            edge = EDGE_LEFT;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            edge = EDGE_RIGHT;
        } else {
            edge = EDGE_NONE;
        }
        // The correction is stored in suppMatrix, so it lasts through later gestures.
        this.suppMatrix.postTranslate(deltaX, deltaY);
        return edge;
    }

    private void applyMatrix(Matrix matrix) {
        ImageView imageView = getImageView();
        if (imageView == null) {
            return;
        }
        imageView.setImageMatrix(matrix);
        // 1.01 rather than 1 absorbs float error left by animations, so a scale of 1.004 still
        // counts as base.
        this.zoomState = getScale() > 1.01f ? ZOOM_STATE_ZOOMED : ZOOM_STATE_BASE;
        if (this.matrixChangeListener != null) {
            RectF rect = getDisplayRect(matrix);
            if (rect != null) {
                this.matrixChangeListener.onMatrixChanged(rect);
            }
        }
    }
}
