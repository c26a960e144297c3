/*
 * An ImageView that holds a reference to a GifCardView. Before it shows a bitmap drawable, it
 * rebuilds the drawable from the raw bitmap with GifCardView.createSafeDrawable, passing itself as
 * the target view.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class GifPlaceholderImageView extends ImageView {
    /**
     * Kept for the owning card; setImageDrawable does not read it.
     */
    final GifCardView gifCardView;

    GifPlaceholderImageView(GifCardView gifCardView, Context context) {
        super(context);
        this.gifCardView = gifCardView;
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        // Bitmaps go through the same texture-size guard as CornerBitmapImageView; other
        // drawables are set unchanged.
        if (drawable instanceof BitmapDrawable) {
            drawable = GifCardView.createSafeDrawable(((BitmapDrawable) drawable).getBitmap(), this);
        }
        super.setImageDrawable(drawable);
    }
}
