/*
 * Lists the operations a zoomable picture view exposes, and reuses PhotoViewAttacher's listener
 * interfaces for matrix changes and taps.
 */
package com.uc.infoflow.business.picview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

/**
 * What a zoomable picture view offers: its display rect and matrix, its scale limits and the
 * current scale, and its tap and long-press listeners.
 */
public interface IPhotoView {
    boolean canZoom();

    RectF getDisplayRect();

    Matrix getDisplayMatrix();

    /**
     * Returns whether the matrix was taken.
     */
    boolean setDisplayMatrix(Matrix finalMatrix);

    float getMinimumScale();

    float getMediumScale();

    float getMaximumScale();

    float getScale();

    ImageView.ScaleType getScaleType();

    /**
     * Whether a parent may take over a drag once the picture sits at a horizontal edge.
     */
    void setAllowParentInterceptOnEdge(boolean allow);

    void setMinimumScale(float minimumScale);

    void setMediumScale(float mediumScale);

    void setMaximumScale(float maximumScale);

    void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener);

    void setOnLongClickListener(View.OnLongClickListener listener);

    void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener);

    void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener);

    void setPhotoViewRotation(float rotationDegree);

    void setScale(float scale);

    void setScale(float scale, boolean animate);

    /**
     * The focal point stays fixed on screen while the scale changes; animate asks for a gradual
     * change instead of a jump.
     */
    void setScale(float scale, float focalX, float focalY, boolean animate);

    void setZoomable(boolean zoomable);
}
