/*
 * Base listener for Universal Image Loader loads. Subclasses set displayOptions and may supply a
 * placeholder, then call display to load a picture into an ImageView with themselves as the
 * listener. The constructor initialises the loader manager first. The start, fail and cancel
 * callbacks do nothing, and subclasses must still implement onLoadingComplete.
 */
package com.uc.infoflow.business.media.myvideo;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.uc.base.imageloader.ImageLoaderManager;

public abstract class ImageLoadingAdapter implements ImageLoadingListener {
	public DisplayImageOptions displayOptions;
	
	public static void cancelImageLoad(ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Cancelling is skipped unless the loader has been initialised and a view is given.
		if (imageLoader.isInited() && imageView != null) {
			imageLoader.cancelDisplayTask(imageView);
		}
	}
	
	public Drawable getDefaultDrawable() {
		return null;
	}
	
    public ImageLoadingAdapter() {
        ImageLoaderManager.init();
    }

    /**
     * Loads the picture into the view with this adapter's options; this adapter hears the load.
     */
    public final void display(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The placeholder is shown before the load starts; null leaves the view's current image in
        // place.
        Drawable placeholder = getDefaultDrawable();
        if (placeholder != null) {
            imageView.setImageDrawable(placeholder);
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, this.displayOptions, this);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
