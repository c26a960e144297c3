/*
 * A catalog item view built from an icon image, an optional title and an optional red tip, with an
 * id callers read back through getItemId. setDrawable sets the icon and its padding, and
 * setPressed dims the icon and title while held. markRedTipRead hides the tip and records that in
 * KeyValueStore. onThemeChange reloads the tip drawable and the title colour from the current
 * theme.
 */
package com.uc.infoflow.business.novel.catalog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.model.KeyValueStore;

public final class CatalogItemView extends FrameLayout {
    protected int mId;
    protected String title;
    private TextView titleText;
    /**
     * Custom icon padding; when null, setDrawable falls back to theme dimensions.
     */
    protected Rect padding;
    protected ImageView iconView;
    protected ImageView redTipView;
    /**
     * KeyValueStore key under which markRedTipRead records the tip as read.
     */
    protected String redTipKey;
    // Name of the theme drawable the item shows; refreshed on a theme change.
    protected String iconName;

    public CatalogItemView(Context context, int id) {
        super(context);
        this.iconView = new ImageView(context);
        this.mId = id;
        addView(this.iconView);
    }

    public final String getIconName() {
        return this.iconName;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getItemId() {
        return this.mId;
    }

    public final void setDrawable(Drawable drawable) {
        if (this.iconView != null) {
            this.iconView.setImageDrawable(drawable);
            // Without a custom Rect the icon gets novel_common_padding left and right and
            // novel_common_hotview_padding top and bottom.
            if (this.padding == null) {
                Theme theme = ThemeManager.getInstance().theme;
                int dimen = (int) Theme.getDimen(R.dimen.novel_common_hotview_padding);
                int dimen2 = (int) Theme.getDimen(R.dimen.novel_common_padding);
                this.iconView.setPadding(dimen2, dimen, dimen2, dimen);
                return;
            }
            this.iconView.setPadding(this.padding.left, this.padding.top, this.padding.right, this.padding.bottom);
        }
    }

    @Override
    public final void setPressed(boolean pressed) {
        // Alpha is 128 while pressed and 255 otherwise, applied the same way to the icon and to
        // the title.
        float f = 128.0f;
        super.setPressed(pressed);
        if (this.iconView != null) {
            ViewHelper.setAlpha(this.iconView, pressed ? 128.0f : 255.0f);
        }
        if (this.titleText != null) {
            if (!pressed) {
                f = 255.0f;
            }
            ViewHelper.setAlpha(this.titleText, f);
        }
    }

    /**
     * Needs both a key and a tip view. It hides the tip and stores true under the
     * key, so the tip stays read.
     */
    public final void markRedTipRead() {
        if (this.redTipKey != null && this.redTipView != null) {
            this.redTipView.setVisibility(View.GONE);
            KeyValueStore.putBoolean(this.redTipKey, true);
        }
    }

    public final void onThemeChange() {
        if (this.redTipView != null) {
            this.redTipView.setImageDrawable(ThemeManager.getInstance().theme.getDrawable("red_tips.svg"));
        }
        if (this.titleText != null) {
            this.titleText.setTextColor(ResTools.getColor("novel_titlebar_textcolor"));
        }
    }
}
