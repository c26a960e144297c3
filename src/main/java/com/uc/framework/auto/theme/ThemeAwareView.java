/*
 * Adds nothing to ThemedView: it registers for theme changes while attached and redraws on each
 * one.
 */
package com.uc.framework.auto.theme;

import android.content.Context;

/**
 * The themed icon view under the name some views extend.
 */
public class ThemeAwareView extends ThemedView {

    public ThemeAwareView(Context context) {
        super(context);
    }
}
