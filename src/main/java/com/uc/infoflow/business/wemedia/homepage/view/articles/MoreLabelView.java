/*
 * Lays out a horizontally centered row holding a themed text label and then a 20dp-square arrow
 * icon, both centered vertically; setText changes only the label.
 */
package com.uc.infoflow.business.wemedia.homepage.view.articles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.auto.theme.ThemeAwareView;

final class MoreLabelView extends LinearLayout {
    private ATTextView _titlebar;
    private ThemeAwareView _next;

    public MoreLabelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.HORIZONTAL);
        this._titlebar = new ATTextView(getContext());
        // The 15dp size is converted to pixels here.
        this._titlebar.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utilities.convertDipToPixels(getContext(), 15.0f));
        // setTextColorKey takes a theme colour key, not a colour value.
        this._titlebar.setTextColorKey("default_gray50");
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 6dp right margin keeps the text off the arrow.
        layoutParams.setMargins(0, 0, (int) Utilities.convertDipToPixels(getContext(), 6.0f), 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this._titlebar, layoutParams);
        this._next = new ThemeAwareView(getContext());
        this._next.setThemeDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_grayblue"));
        this._next.setAlpha(0.7f);
        // Reuses the title bar back icon at 70% opacity, turned 180 degrees so it points opposite
        // to its back-button direction.
        this._next.setRotation(180.0f);
        int convertDipToPixels = (int) Utilities.convertDipToPixels(getContext(), 20.0f);
        convertDipToPixels = (int) Utilities.convertDipToPixels(getContext(), 20.0f);
        // The icon gets a fixed 20dp square box in pixels, whatever the drawable's own size.
        android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(convertDipToPixels, convertDipToPixels);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        addView(this._next, layoutParams2);
    }

    public final void setText(String string) {
        this._titlebar.setText(string);
    }
}
