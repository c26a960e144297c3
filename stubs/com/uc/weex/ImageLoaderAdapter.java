// Stand-in for the weex renderer: the host's image loader, through which pages get their pictures.
package com.uc.weex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Map;

/**
 * Declares how the host loads a picture into an ImageView or into a bitmap or drawable target.
 * ImageStrategy's listener has no setter, so getImageListener returns null.
 */
public interface ImageLoaderAdapter {
    enum ImageQuality {
        ORIGINAL, LOW, NORMAL, HIGH, AUTO
    }

    interface ImageListener {
        void onImageFinish(String url, ImageView imageView, boolean result, Map extra);
    }

    interface BitmapDrawableAware {
        void setBitmap(Bitmap bitmap);

        void setDrawable(Drawable drawable);
    }

    class ImageStrategy {
        public String placeHolder;
        private ImageListener imageListener;

        public ImageListener getImageListener() {
            return imageListener;
        }
    }

    void setImage(String url, ImageView imageView, ImageQuality quality, ImageStrategy strategy);

    void setBitmapDrawable(String url, BitmapDrawableAware target, ImageQuality quality, ImageStrategy strategy);
}
