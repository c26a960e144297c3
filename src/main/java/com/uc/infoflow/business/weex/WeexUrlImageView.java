package com.uc.infoflow.business.weex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.base.system.SystemContextHolder;

final class WeexUrlImageView extends ImageView {

    final ImageSetTask owner;
    final String url;

    WeexUrlImageView(ImageSetTask imageSetTask, Context context, String url) {
        super(context);
        this.owner = imageSetTask;
        this.url = url;
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        // Null means nothing was found locally, so the URL is fetched with the task's loader,
        // quality and strategy.
        if (drawable == null) {
            WeexImageLoader.loadRemoteImage(this.owner.imageLoader, this.url, this.owner.imageView, this.owner.quality, this.owner.strategy);
        } else {
            ((Activity) SystemContextHolder.AppContext.getContext()).runOnUiThread(new WeexDrawableSetter(this, drawable));
        }
    }
}
