/*
 * Network cover image for video cards. It paints a flat placeholder color while loading, on error
 * and by default, and hands each loaded drawable to an optional mirror view. useVideoBgColor picks
 * between the video background color and white for all three placeholders.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.channel.widget.base.netimage.INetImageViewManager;
import com.uc.infoflow.channel.widget.base.netimage.NetBitmapProxy;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class VideoCoverImage extends NetImageWrapper {
    public IMirrorView mirrorView;
    boolean useVideoBgColor = true;

    public VideoCoverImage(Context context) {
        super(context);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // The placeholders are rebuilt on every theme change, so they pick up the current theme's
        // colors.
        INetImageViewManager.ThemeConfig drawables = new INetImageViewManager.ThemeConfig();
        drawables.loadingDrawable = new ColorDrawable(ResTools.getColor(this.useVideoBgColor ? "infoflow_item_video_bg_color" : "default_white"));
        drawables.errorDrawable = new ColorDrawable(ResTools.getColor(this.useVideoBgColor ? "infoflow_item_video_bg_color" : "default_white"));
        drawables.defaultDrawable = new ColorDrawable(ResTools.getColor(this.useVideoBgColor ? "infoflow_item_video_bg_color" : "default_white"));
        super.onThemeChange(drawables);
    }

    @Override
    public final void onSuccess(Drawable drawable) {
        // This override only mirrors the drawable and does not call super.onSuccess; a null
        // drawable or a missing mirror view does nothing.
        if (drawable != null && this.mirrorView != null) {
            this.mirrorView.mirror(drawable);
        }
    }

    @Override
    public final void setImageUrl(String url) {
        super.setImageUrl(url, 2);
        // This handles an image that is already in SUCCESS state right after setImageUrl: the
        // mirror is filled from the image view's drawable, but only when it reports no mirror yet.
        if (this.bitmapProxy.getState() == NetBitmapProxy.State.SUCCESS && this.mirrorView != null && this.mirrorView.isNoMirror()) {
            this.mirrorView.mirror(getImageView().getDrawable());
        }
    }
}
