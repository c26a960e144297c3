/*
 * Image-load listener for a WeMediaBigTitleBar: when a background bitmap arrives, it becomes the
 * bar's background drawable, tinted to match how far the page has scrolled. Start, failure and
 * cancellation do nothing, so on those events the bar keeps whatever image it already shows.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.base.imageloader.ImageLoaderWrapper;
import com.uc.base.util.temp.ResTools;

final class BitmapLoadListener implements ImageLoaderWrapper.IListener {
    final WeMediaBigTitleBar mOwner;

    BitmapLoadListener(WeMediaBigTitleBar weMediaBigTitleBar) {
        this.mOwner = weMediaBigTitleBar;
    }

    @Override
    public final void onLoadingStart(String imageUri, ImageLoaderWrapper imageLoaderWrapper) {
    }

    @Override
    public final void onLoadingFail(String imageUri, FailReason failReason, ImageLoaderWrapper imageLoaderWrapper) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, ImageLoaderWrapper imageLoaderWrapper) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, Bitmap bitmap, ImageLoaderWrapper imageLoaderWrapper) {
        // A null bitmap leaves the owner's bgDrawable and backgroundView unchanged.
        if (bitmap != null) {
            // The owner keeps the new drawable in bgDrawable as well as displaying it in
            // backgroundView.
            this.mOwner.bgDrawable = new BitmapDrawable(bitmap);
            // Tinted from the dark overlay toward default_white as far as the page has scrolled.
            this.mOwner.bgDrawable.setColorFilter(WeMediaBigTitleBar.blendFromOverlay(ResTools.getColor("default_white"), this.mOwner.scrollProgress), PorterDuff.Mode.SRC_ATOP);
            this.mOwner.backgroundView.setImageDrawable(this.mOwner.bgDrawable);
        }
    }
}
