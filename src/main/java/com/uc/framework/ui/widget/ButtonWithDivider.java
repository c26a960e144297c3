/*
 * Stacks a 1-pixel divider over a centred label in a vertical layout. Both get their colours from
 * the theme through onThemeChange.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;

/**
 * A full-width button of a block dialog: its label with a thin divider line above it.
 */
public class ButtonWithDivider extends LinearLayout {
    private final View divider;
    private final TextView textView;

    public ButtonWithDivider(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.divider = new View(context);
        // The divider's height of 1 is in raw pixels, not scaled for screen density.
        addView(this.divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        this.textView = new TextView(context);
        this.textView.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 makes the label take whatever height is left below the divider.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1f;
        addView(this.textView, params);
        // Made clickable so the whole layout, divider included, takes taps as one button.
        setClickable(true);
        // Run once here so both colours are set before the first draw.
        onThemeChange();
    }

    public final TextView getTextView() {
        return this.textView;
    }

    public void onThemeChange() {
        this.divider.setBackgroundColor(ResTools.getColor("default_gray10"));
        this.textView.setTextColor(ResTools.getColor("default_grayblue"));
    }
}
