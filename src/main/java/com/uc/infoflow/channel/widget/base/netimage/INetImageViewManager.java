/*
 * Contract for pairing an ImageView with a net image: set the fetch size, then the url, and pass
 * the theme's placeholders in through onThemeChange.
 */
package com.uc.infoflow.channel.widget.base.netimage;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads a net image into an ImageView and shows the theme's placeholders while it has none.
 */
public interface INetImageViewManager {

    ImageView getImageView();

    void setImageUrl(String url);

    void setImageUrl(String url, int loadType);

    String getImageUrl();

    void setBitmapSize(int width, int height);

    void onThemeChange(ThemeConfig config);

    /**
     * Placeholders of the current theme: defaultDrawable while there is no url, loadingDrawable
     * while the image loads, errorDrawable when it failed.
     */
    class ThemeConfig {
        public Drawable defaultDrawable;
        public Drawable loadingDrawable;
        public Drawable errorDrawable;

        /**
         * The fields stay null until set, and a null placeholder leaves the image view empty.
         */
        public ThemeConfig() {
        }

        /**
         * One drawable for all three states, so the three fields share the same object.
         */
        public ThemeConfig(Drawable drawable) {
            this.defaultDrawable = drawable;
            this.loadingDrawable = drawable;
            this.errorDrawable = drawable;
        }
    }
}
