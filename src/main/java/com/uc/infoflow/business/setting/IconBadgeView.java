/*
 * Builds a tile with an icon at the top centre, a numeric badge at the top right and a one-line
 * title at the bottom centre, all in one frame. The constructor lays these out, applies the
 * current theme colours and registers for theme-change notifications; notify reapplies the colours
 * each time one arrives. How the icon is tinted depends on the current theme type. One type
 * filters the image view itself, and any other type filters the drawable. For the drawable,
 * setIconColor records the colour key so that later theme passes reuse it.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.util.base.string.StringUtils;

public final class IconBadgeView extends FrameLayout implements INotify {
    /**
     * Holds the last value given to setCount after capping, so 150 is stored as 99, while zero and
     * negatives are stored as passed.
     */
    public int count;
    /**
     * Stays null until setIconDrawable runs; setIconColor tints only this drawable.
     */
    private Drawable iconDrawable;
    private String iconColorKey;
    /**
     * Created in the field initializer, which runs after the super constructor, so getContext
     * already has the context.
     */
    public ImageView iconView = new ImageView(getContext());
    private TextView countBadge;
    public TextView titleView;
    String titleColorKey;

    public IconBadgeView(Context context) {
        super(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        addView(this.iconView, layoutParams);
        this.countBadge = new TextView(getContext());
        this.countBadge.setVisibility(View.GONE);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.rightMargin = ResTools.dpToPxI(18.0f);
        addView(this.countBadge, layoutParams);
        this.titleView = new TextView(getContext());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0f));
        this.titleView.setSingleLine(true);
        this.titleColorKey = "default_grayblue";
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(this.titleView, layoutParams);
        // Applies the title and badge colours now rather than waiting for the first theme
        // notification.
        onThemeChanged();
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    public final void setIconDrawable(Drawable drawable) {
        if (this.iconView != null) {
            this.iconDrawable = drawable;
            this.iconView.setImageDrawable(drawable);
            // Re-runs the theme pass so the new drawable gets the tint for the current theme.
            onThemeChanged();
        }
    }

    public final void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /** Shows the count badge for positive values, capped at 99; hides it otherwise. */
    public final void setCount(int i) {
        if (this.countBadge != null) {
            if (i > 0) {
                this.countBadge.setVisibility(View.VISIBLE);
                if (i > 99) {
                    i = 99;
                }
                this.countBadge.setText(String.valueOf(i));
            } else {
                this.countBadge.setVisibility(View.GONE);
            }
            this.count = i;
        }
    }

    @Override
    public final void notify(Notification2 notification2) {
        if (notification2 != null && notification2.id == NotificationIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }

    private void onThemeChanged() {
        if (this.titleView != null) {
            this.titleView.setTextColor(ResTools.getColor(this.titleColorKey));
        }
        if (this.countBadge != null) {
            this.countBadge.setTextColor(ResTools.getColor("constant_yellow"));
        }
        switch (ThemeManager.getInstance().currentTheme.themeType) {
            case 1:
                // This theme type tints the image view itself instead of the drawable
                if (this.iconView != null) {
                    // With no key recorded, the image view is tinted from "constant_white".
                    this.iconView.setColorFilter(new LightingColorFilter(ResTools.getColor(StringUtils.isEmpty(this.iconColorKey) ? "constant_white" : this.iconColorKey), 2137483111));
                    return;
                }
                return;
            default:
                // Other theme types tint the drawable with the recorded key instead.
                setIconColor(this.iconColorKey);
                return;
        }
    }

    public final void setIconColor(String colorKey) {
        // Without a drawable the key is not stored either, so setIconDrawable must come before
        // setIconColor; otherwise the colour is lost and later theme passes will not reapply it.
        if (this.iconDrawable != null && this.iconView != null) {
            this.iconColorKey = colorKey;
            this.iconDrawable.setColorFilter(new LightingColorFilter(-16777216, ResTools.getColor(colorKey)));
        }
    }
}
