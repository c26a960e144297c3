/*
 * Builds a horizontal title row: a small gray label on the left, then a one-pixel divider line
 * that fills the rest of the width. The colors come from the current theme, and onThemeChange
 * applies them again.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.homepage.view.item.BaseItemView;

public class HotArticlesTitle extends BaseItemView {
    private View divider;
    public TextView titleText;

    public HotArticlesTitle(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(ResTools.dpToPxI(12.0f), 0, ResTools.dpToPxI(12.0f), 0);
        titleText = new TextView(getContext());
        // The size is given in raw pixels, so the user's font-size setting does not scale it.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
        titleText.setText(ResTools.getUCString(R.string.wemedia_hot_articles));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 12dp right margin separates the label from the start of the divider.
        layoutParams.rightMargin = ResTools.dpToPxI(12.0f);
        addView(titleText, layoutParams);
        divider = new View(getContext());
        // Width 0 with weight 1 makes the divider take all the width left after the label and its
        // margin. Its height is one pixel.
        addView(divider, new LinearLayout.LayoutParams(0, 1, 1.0f));
        // Applies the initial colors once both children have been created.
        onThemeChange();
    }

    @Override
    public final void onThemeChange() {
        if (titleText != null) {
            titleText.setTextColor(ResTools.getColor("default_gray50"));
        }
        if (divider != null) {
            divider.setBackgroundColor(ResTools.getColor("default_gray10"));
        }
    }
}
