/*
 * Builds a centred vertical column, an icon over an optional text, on a frame that can be shaded.
 * The constructor fixes the shade and, for type 1, the icon name. onThemeChanged then resolves the
 * colours and the drawable, and setCoverText reveals the text, which starts hidden. The drawable
 * is looked up only in onThemeChanged, so a later change of iconName shows only after that method
 * runs again.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * A cover laid over a grid image: a shade with a centered icon (type 1 is the gif play icon) and,
 * for the last cell, the count of images that do not fit ("+N") under it.
 */
public class ImageCoverView extends FrameLayout {
    private static final int TYPE_GIF_PLAY = 1;

    /**
     * Drawable shown at the center; set before onThemeChanged picks it up.
     */
    public String iconName;
    private final boolean shaded;
    private final ImageView iconView;
    private final TextView coverText;

    public ImageCoverView(Context context) {
        // The one-argument form is shaded and of type 0, so it has no icon unless iconName is set
        // later.
        this(context, 0, true);
    }

    public ImageCoverView(Context context, int type, boolean shaded) {
        super(context);
        this.shaded = shaded;
        if (type == TYPE_GIF_PLAY) {
            this.iconName = "player_to_play_btn.png";
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        this.iconView = new ImageView(context);
        column.addView(this.iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.coverText = new TextView(context);
        this.coverText.setGravity(Gravity.CENTER);
        // The size is given in pixels, converted from 18 dp, so it does not scale again with the
        // user's font setting.
        this.coverText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(18.0f));
        // Hidden until setCoverText is called, so a cover without a count shows only the icon and
        // the column stays centred on it.
        this.coverText.setVisibility(GONE);
        column.addView(this.coverText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        onThemeChanged();
    }

    /**
     * Shows the text under the icon.
     */
    public final void setCoverText(String text) {
        this.coverText.setText(text);
        this.coverText.setVisibility(VISIBLE);
    }

    public final void onThemeChanged() {
        // An unshaded cover gets colour 0, which is fully transparent, so the image shows through
        // unchanged.
        setBackgroundColor(this.shaded ? ResTools.getColor("constant_black25") : 0);
        this.coverText.setTextColor(ResTools.getColor("constant_white"));
        // A null iconName clears the icon view rather than keeping an older drawable.
        Drawable icon = this.iconName != null ? ResTools.getDrawableSmart(this.iconName) : null;
        this.iconView.setImageDrawable(icon);
    }
}
