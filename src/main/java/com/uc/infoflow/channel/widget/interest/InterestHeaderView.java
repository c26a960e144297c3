/*
 * Row of up to three round chips, one per leading interest name, centered horizontally. Colors are
 * set in onThemeChange, which the constructor calls once and which repaints every child.
 */
package com.uc.infoflow.channel.widget.interest;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;

import java.util.List;

/**
 * Header of the in-feed interest guide: the first three interests as round chips that float down
 * into place one after another (FloatInListener).
 */
public final class InterestHeaderView extends LinearLayout {
    /**
     * Caps the chips at three; FloatInListener gives the third chip, and any later child,
     * doubleOffset.
     */
    private static final int ITEM_COUNT = 3;

    /** Extra start offset of each following chip, so the chips arrive one after another. */
    public final int itemOffset;

    public InterestHeaderView(Context context, List<String> interests) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.itemOffset = dp(30.0f);
        int size = dp(56.0f);
        // A null list or fewer than three names yields fewer chips, down to an empty header.
        for (int i = 0; i < ITEM_COUNT && interests != null && i < interests.size(); i++) {
            TextView chip = new TextView(context);
            chip.setText(interests.get(i));
            chip.setTextSize(12.0f);
            chip.setGravity(Gravity.CENTER);
            chip.setSingleLine(true);
            LayoutParams params = new LayoutParams(size, size);
            // Each chip is 56dp square with 8dp on each side, so three chips take 3 * (56 + 16) =
            // 216dp.
            params.leftMargin = params.rightMargin = dp(8.0f);
            addView(chip, params);
        }
        onThemeChange();
    }

    public final int dp(float value) {
        return ResTools.dpToPxI(value);
    }

    public final void onThemeChange() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because the constructor adds only TextViews as children.
            TextView chip = (TextView) getChildAt(i);
            chip.setTextColor(ResTools.getColor("default_white"));
            // The 28dp corner radius is half the 56dp chip size, so each chip is drawn as a
            // circle.
            chip.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(dp(28.0f), ResTools.getColor("default_yellow")));
        }
    }
}
