/*
 * Shows a centred 100dp empty-state icon on a white background, and takes both from the current
 * theme through onThemeChange.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;

public final class EmptyPlaceholderView extends FrameLayout {
    /**
     * Field initializers run after super(context), so getContext() already returns the context
     * here.
     */
    private ImageView emptyIcon = new ImageView(getContext());

    public EmptyPlaceholderView(Context context) {
        super(context);
        int iconSize = (int) Utilities.convertDipToPixels(getContext(), 100.0f);
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        // A 100dp square icon in the middle.
        lp.gravity = Gravity.CENTER;
        addView(this.emptyIcon, lp);
        onThemeChange();
    }

    /**
     * Called once by the constructor and again on a theme switch, so the icon and background pick
     * up the current theme resources.
     */
    public final void onThemeChange() {
        this.emptyIcon.setImageDrawable(ResTools.getDrawableSmart("icon_empty.svg"));
        setBackgroundColor(ResTools.getColor("default_white"));
    }
}
