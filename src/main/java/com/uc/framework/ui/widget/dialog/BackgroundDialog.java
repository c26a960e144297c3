/*
 * Paints the dialog's panel with whatever createBackgroundDrawable returns, both on show and after
 * each theme change, so a subclass changes the look by overriding that one method.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;

/**
 * A dialog whose panel is painted with the drawable createBackgroundDrawable gives (made again on
 * each theme change).
 */
public class BackgroundDialog extends BaseDialog {

    public BackgroundDialog(Context context) {
        super(context);
    }

    /**
     * The panel's background; by default the theme's plain dialog colour.
     */
    public Drawable createBackgroundDrawable() {
        return new ColorDrawable(ResTools.getColor("default_white"));
    }

    @Override
    public void show() {
        // Set before super.show, so the dialog appears with this background rather than
        // DialogWindow's plain colour.
        this.panelLayout.setBackgroundDrawable(createBackgroundDrawable());
        super.show();
    }

    @Override
    public void onThemeChange() {
        // DialogWindow's constructor also calls this, so createBackgroundDrawable first runs
        // during construction. An override therefore runs before its own class's fields are set.
        super.onThemeChange();
        this.panelLayout.setBackgroundDrawable(createBackgroundDrawable());
    }
}
