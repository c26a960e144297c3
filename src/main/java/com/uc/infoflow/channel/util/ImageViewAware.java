/*
 * Adapts an ImageView to the image loader's ImageAware interface, so the loader can size the
 * target, pick a scale type and put the bitmap on it. Width and height each fall back through
 * three sources: the measured view size (skipped for WRAP_CONTENT), then the layout-parameter
 * size, then the ImageView's private maximum read through reflection. If none gives a positive
 * value, the result is 0. The view is held by a strong reference, so it counts as collected only
 * when it was null from the start.
 */
package com.uc.infoflow.channel.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.lang.reflect.Field;

public final class ImageViewAware implements ImageAware {
    protected boolean mCheckActualSize;
    protected ImageView mImageView;

    @Override
    public final View getWrappedView() {
        return mImageView;
    }

    public ImageViewAware(ImageView imageView) {
        // The byte argument is ignored; it only selects the private constructor.
        this(imageView, (byte) 0);
    }

    private ImageViewAware(ImageView imageView, byte b) {
        mImageView = imageView;
        // Always true here, so the measured size is always tried first.
        mCheckActualSize = true;
    }

    @Override
    public final int getWidth() {
        int width = 0;
        if (mImageView != null) {
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            // A measured width of 0, for example before layout, falls through to the next source.
            if (mCheckActualSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = mImageView.getWidth();
            }
            if (width <= 0 && params != null) {
                // MATCH_PARENT and WRAP_CONTENT are negative, so they also fall through. For
                // example, with WRAP_CONTENT and a maximum of 400, the result is 400.
                width = params.width;
            }
            if (width <= 0) {
                width = readImageViewIntField(mImageView, "mMaxWidth");
            }
        }
        return width;
    }

    @Override
    public final int getHeight() {
        int height = 0;
        if (mImageView != null) {
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            if (mCheckActualSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = mImageView.getHeight();
            }
            if (height <= 0 && params != null) {
                height = params.height;
            }
            if (height <= 0) {
                height = readImageViewIntField(mImageView, "mMaxHeight");
            }
        }
        return height;
    }

    @Override
    public final ViewScaleType getScaleType() {
        // Returns null when no view is wrapped.
        return mImageView != null ? ViewScaleType.fromImageView(mImageView) : null;
    }

    @Override
    public final boolean isCollected() {
        return mImageView == null;
    }

    @Override
    public final int getId() {
        // Without a view, the wrapper's own identity hash is used. Each empty wrapper then gets
        // its own id, so two empty wrappers do not share one.
        return mImageView == null ? super.hashCode() : mImageView.hashCode();
    }

    /**
     * Reads a private int field declared on ImageView. Only values strictly between 0 and
     * Integer.MAX_VALUE are returned, so a maximum left at Integer.MAX_VALUE gives 0. A missing
     * field or a failed access is logged and also gives 0.
     */
    private static int readImageViewIntField(Object imageView, String fieldName) {
        int fieldValue = 0;
        try {
            Field mMaxWidthField = ImageView.class.getDeclaredField(fieldName);
            mMaxWidthField.setAccessible(true);
            int fieldValue2 = (Integer) mMaxWidthField.get(imageView);
            if (fieldValue2 > 0 && fieldValue2 < Integer.MAX_VALUE) {
                fieldValue = fieldValue2;
            }
        } catch (Exception e) {
            com.nostra13.universalimageloader.utils.L.e(e);
        }
        return fieldValue;
    }

    @Override
    public final boolean setImageDrawable(Drawable drawable) {
        // Returns false when there is no view, so the loader sees the bitmap or drawable was not
        // shown.
        if (mImageView != null) {
            mImageView.setImageDrawable(drawable);
            return true;
        }

        return false;
    }

    @Override
    public final boolean setImageBitmap(Bitmap bitmap) {
        if (mImageView != null) {
            mImageView.setImageBitmap(bitmap);
            return true;
        }
        return false;
    }
}
