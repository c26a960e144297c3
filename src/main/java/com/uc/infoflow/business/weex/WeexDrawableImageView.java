package com.uc.infoflow.business.weex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.base.system.SystemContextHolder;

final class WeexDrawableImageView extends ImageView {

    final WeexImageTarget target;

    WeexDrawableImageView(WeexImageTarget weexImageTarget, Context context) {
        super(context);
        this.target = weexImageTarget;
    }

    /**
     * Both setters post to the UI thread of the Activity held as app context and do not change
     * this view directly.
     */
    @Override
    public final void setImageBitmap(Bitmap bitmap) {
        ((Activity) SystemContextHolder.AppContext.getContext()).runOnUiThread(new BitmapUpdateRunnable(this, bitmap));
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        ((Activity) SystemContextHolder.AppContext.getContext()).runOnUiThread(new DrawableUpdateRunnable(this, drawable));
    }
}
