/*
 * Lays out an icon followed by a bold text label in one LinearLayout, horizontal by default, and
 * provides setters for the drawable and the text. onThemeChange recolours only the label, to
 * constant_white. The icon keeps whatever drawable was last set, so a themed icon has to be set
 * again by the caller.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;

import com.uc.infoflow.business.media.mediaplayer.view.MinWidthTextView;

public final class IconLabelView extends LinearLayout {
    ImageView icon;
    MinWidthTextView label;
    private Context mContext;

    public IconLabelView(Context context) {
        super(context);
        this.mContext = context;
        this.icon = new ImageView(this.mContext);
        this.label = new MinWidthTextView(this.mContext);
        this.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addView(this.icon);
        addView(this.label);
    }

    public final void setIcon(Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }

    public final void setText(String text) {
        this.label.setText(text);
    }

    public final void onThemeChange() {
        this.label.setTextColor(ResTools.getColor("constant_white"));
    }
}
