/*
 * Image-loading callback that hides a view once an image has loaded. Start, failure and cancel do
 * nothing, so the view stays visible unless the load succeeds.
 */
package com.uc.infoflow.business.novel.shelf;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadHideListener implements ImageLoadingListener {
    final View targetView;

    ImageLoadHideListener( View view ) {
        targetView = view;
    }

    @Override
    public final void onLoadingStarted( String imageUri, View view ) {
    }

    @Override
    public final void onLoadingFailed( String imageUri, View view, FailReason failReason ) {
    }

    /**
     * Hides the view given to the constructor, not the view passed into this callback.
     */
    @Override
    public final void onLoadingComplete( String imageUri, View view, Bitmap bitmap ) {
        targetView.setVisibility( View.GONE );
    }

    @Override
    public final void onLoadingCancelled( String imageUri, View view ) {
    }
}
