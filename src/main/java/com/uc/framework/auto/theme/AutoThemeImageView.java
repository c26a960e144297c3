/*
 * Dims the image in night mode with a translucent black colour filter and clears it in day mode.
 * It reapplies the filter on every theme notification inherited from ThemedView and each time the
 * view is attached.
 */
package com.uc.framework.auto.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.uc.base.util.temp.ResTools;

/**
 * An image view that dims its picture in the night theme.
 */
public class AutoThemeImageView extends ThemedView {

    public AutoThemeImageView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme changes made while detached were not heard, so the current mode is applied on
        // every attach. super has already registered the view for later changes.
        onThemeChanged();
    }

    @Override
    public void onThemeChanged() {
        if (ResTools.isDayMode()) {
            clearColorFilter();
        } else {
            // Black at alpha 0x66 (102 of 255, about 40%). SRC_ATOP lays it only over the image's
            // own pixels, so transparent areas stay clear.
            setColorFilter(Color.argb(0x66, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
        super.onThemeChanged();
    }
}
