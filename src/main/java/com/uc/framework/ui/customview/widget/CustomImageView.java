/*
 * An image view that, when built with themed set to true, hands each new drawable to the current
 * theme's transformDrawable before showing it.
 */
package com.uc.framework.ui.customview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.framework.resources.ThemeManager;

/**
 * An image view for feed pictures: when themed, each picture it shows goes through the current
 * theme first (dimmed at night like the rest of the page).
 */
public class CustomImageView extends ImageView {
    private final boolean themed;

    public CustomImageView(Context context, boolean themed) {
        super(context);
        this.themed = themed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Null drawables and unthemed views pass straight through. The transform works on the
        // drawable object itself, so it runs before super takes that object.
        if (this.themed && drawable != null && ThemeManager.getInstance().currentTheme != null) {
            ThemeManager.getInstance().currentTheme.transformDrawable(drawable);
        }
        super.setImageDrawable(drawable);
    }
}
