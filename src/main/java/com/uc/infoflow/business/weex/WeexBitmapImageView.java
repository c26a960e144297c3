package com.uc.infoflow.business.weex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uc.base.system.SystemContextHolder;

final class WeexBitmapImageView extends ImageView {
    final WeexImageLoader owner;
    final ViewGroup.LayoutParams layoutParams;
    final ImageView imageView;

    WeexBitmapImageView(WeexImageLoader weexImageLoader, Context context, ViewGroup.LayoutParams layoutParams, ImageView imageView) {
        super(context);
        this.owner = weexImageLoader;
        this.layoutParams = layoutParams;
        this.imageView = imageView;
    }

    /**
     * The bitmap is not set on this view; WeexBitmapRunnable, posted through the Activity held as
     * app context, sets it on imageView.
     */
    @Override
    public final void setImageBitmap(Bitmap bitmap) {
        ((Activity) SystemContextHolder.AppContext.getContext()).runOnUiThread(new WeexBitmapRunnable(this, bitmap));
    }
}
