/*
 * A tab view of the emotion group bar: a 24dp icon with 10dp side margins, centred inside a
 * DotIndicatorView, whose background shows whether the tab is the selected one.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;

/**
 * The tab of a built-in emotion group: its icon from the theme, on a grey ground while it is the
 * current group.
 */
final class FavoriteUtils extends DotIndicatorView {
    private final ImageView iconView;

    FavoriteUtils(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        this.iconView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResTools.dpToPxI(24.0F), ResTools.dpToPxI(24.0F));
        params.leftMargin = ResTools.dpToPxI(10.0F);
        params.rightMargin = ResTools.dpToPxI(10.0F);
        addView(this.iconView, params);
    }

    final void setIcon(Drawable icon) {
        this.iconView.setImageDrawable(icon);
    }

    final void refreshTheme() {
        // selected is inherited; the colour 0 is fully transparent, so an unselected tab shows
        // whatever lies behind it.
        setBackgroundColor(this.selected ? ResTools.getColor("default_background_gray") : 0);
    }

    @Override
    public final void setProgress(float progress) {
        // The progress is stored but only the selected flag decides the colour; each call simply
        // repaints.
        this.progress = progress;
        refreshTheme();
    }
}
