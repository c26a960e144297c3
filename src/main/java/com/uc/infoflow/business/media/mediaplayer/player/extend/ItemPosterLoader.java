/*
 * Supplies the poster image for one related-video row: the loader base class asks
 * getDefaultDrawable for a placeholder and hands fetched bitmaps to onLoadingComplete, and this
 * class adapts both to the current theme mode.
 */
package com.uc.infoflow.business.media.mediaplayer.player.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.business.media.myvideo.ImageLoadingAdapter;
import com.uc.util.base.string.StringUtils;

final class ItemPosterLoader extends ImageLoadingAdapter {
    final RelatedVideoView.RelatedItemView itemView;
    final Context context;

    /**
     * Keeps the row it serves so that finished loads can be checked against the row's current
     * imageUrl; resources come from itemContext.
     */
    ItemPosterLoader(RelatedVideoView.RelatedItemView itemview, Context context, Context itemContext) {
        itemView = itemview;
        this.context = itemContext;
    }

    /**
     * The bitmap is set as the view's background, wrapped for the current theme mode, rather than
     * as its image content.
     */
    @Override
    public final void onLoadingComplete(String url, View imageView, Bitmap loadedImage) {
        // only apply the bitmap while the item still refers to this url
        if (!StringUtils.isEmpty(url) && url.equals(itemView.imageUrl))
            imageView.setBackgroundDrawable(ResTools.getCurrentThemeModeDrawable(new BitmapDrawable(context.getResources(), loadedImage)));
    }

    @Override
    public final Drawable getDefaultDrawable() {
        Theme theme = ThemeManager.getInstance().theme;
        return ResTools.getCurrentThemeModeDrawable(theme.getDrawable("my_video_related.png"));
    }
}
