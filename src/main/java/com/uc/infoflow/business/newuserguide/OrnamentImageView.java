/*
 * ImageView subclass that re-tints its own drawable through ResTools whenever refreshTheme is
 * called. release stops any running animation and then clears the drawable, leaving an empty view.
 */
package com.uc.infoflow.business.newuserguide;

import android.content.Context;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;

/**
 * One decorative picture of the hello step's background. It follows the theme's dimming and drops
 * its picture and any running animation when the guide is reset.
 */
final class OrnamentImageView extends ImageView {

    OrnamentImageView(Context context) {
        super(context);
    }

    /**
     * Dims the picture at night and undims it by day.
     */
    final void refreshTheme() {
        ResTools.transformDrawableForThemeChanged(this);
    }

    final void release() {
        clearAnimation();
        setImageDrawable(null);
    }
}
