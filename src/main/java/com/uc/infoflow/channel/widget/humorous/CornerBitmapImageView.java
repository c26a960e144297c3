package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class CornerBitmapImageView extends ImageView {
    final HumorousImageOwner owner;

    CornerBitmapImageView(HumorousImageOwner humorousImageOwner, Context context) {
        super(context);
        this.owner = humorousImageOwner;
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        // Only bitmap drawables are checked against the GL texture limit; other drawable types,
        // such as animated ones, pass through unchanged.
        if (drawable instanceof BitmapDrawable) {
            drawable = GifCardView.createSafeDrawable(((BitmapDrawable) drawable).getBitmap(), this);
        }
        super.setImageDrawable(drawable);
    }
}
