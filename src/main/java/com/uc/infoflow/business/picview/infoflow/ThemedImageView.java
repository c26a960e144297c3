/*
 * An ImageView that stretches its image to fill its bounds and passes every drawable it gets
 * through the current theme before showing it. It owns a themed network-image manager whose
 * loading, error and default placeholders all use the theme's default_gray10 color.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.channel.widget.base.netimage.INetImageViewManager;
import com.uc.infoflow.channel.widget.base.netimage.ThemedNetImageManager;

public final class ThemedImageView extends ImageView {
    INetImageViewManager imageManager = new ThemedNetImageManager(this, false);
    /**
     * The theme is read once, when the view is created.
     */
    private Theme theme = ThemeManager.getInstance().currentTheme;

    public ThemedImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        INetImageViewManager.ThemeConfig config = new INetImageViewManager.ThemeConfig();
        config.loadingDrawable = new ColorDrawable(this.theme.getColor("default_gray10"));
        config.errorDrawable = new ColorDrawable(this.theme.getColor("default_gray10"));
        config.defaultDrawable = new ColorDrawable(this.theme.getColor("default_gray10"));
        this.imageManager.onThemeChange(config);
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        // The theme transforms the drawable before the view shows it.
        this.theme.transformDrawable(drawable);
        super.setImageDrawable(drawable);
    }
}
