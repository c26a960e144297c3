/*
 * Builds thin colored divider views and appends them to a LinearLayout. Each public factory picks
 * a side margin and a height. createDividerInternal then creates the view, colors it, adds it at
 * full width and returns the wrapper holding it. The wrapper implements ISkinCallback, so the
 * divider can be recolored on a theme change.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.skinmgmt.ISkinCallback;

public final class DividerFactory implements ISkinCallback {
    public View divider;

    public static DividerFactory createDivider(Context context, LinearLayout container) {
        // 1 px tall, inset on both sides by the setting item margin.
        return createDividerInternal(context, container, ResTools.getDimenInt(R.dimen.setting_item_margin), 1);
    }

    public static DividerFactory createLeftMarginDivider(Context context, LinearLayout container) {
        return createDividerInternal(context, container, ResTools.getDimenInt(R.dimen.inner_setting_item_left_margin), 1);
    }

    public static DividerFactory createTopDivider(Context context, LinearLayout container) {
        // No inset and 8dp tall, a band rather than a hairline.
        return createDividerInternal(context, container, 0, ResTools.dpToPxI((float) 8));
    }

    public static DividerFactory createDividerWithMargin(Context context, LinearLayout container, int margin) {
        return createDividerInternal(context, container, 0, 1);
    }

    private static DividerFactory createDividerInternal(Context context, LinearLayout container, int margin, int height) {
        DividerFactory factory = new DividerFactory();
        factory.divider = new View(context);
        // The divider is colored before it is attached to the container.
        factory.onThemeChange();

        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The same margin goes on both sides, which keeps the line centered.
        dividerParams.rightMargin = margin;
        dividerParams.leftMargin = margin;
        container.addView(factory.divider, dividerParams);

        return factory;
    }

    public static void removeDivider(LinearLayout container, View divider) {
        // A null divider is skipped; the container itself must not be null.
        if (divider != null) {
            container.removeView(divider);
        }
    }

    @Override
    public final void onThemeChange() {
        this.divider.setBackgroundColor(ResTools.getColor("default_gray10"));
    }
}
