/*
 * Builds a two-line article summary block: a small gray text view above a larger body text view,
 * stacked vertically. Both text views are public and start empty, so the caller fills them after
 * construction. All sizes are given in dp and converted to pixels once, here.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.Utilities;
import com.uc.framework.auto.theme.ATTextView;

public final class ArticleSummaryView extends LinearLayout {
    public ATTextView topText;
    public ATTextView contentText;

    public ArticleSummaryView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // The whole block gets 6dp of padding above and below and none at the sides, since each
        // child carries its own 15dp side margin.
        int itemPadding = (int) Utilities.convertDipToPixels(getContext(), 6.0f);
        setPadding(0, itemPadding, 0, itemPadding);
        this.topText = new ATTextView(getContext());
        this.topText.setGravity(Gravity.TOP | Gravity.RIGHT);
        // The size is already converted from 15dp.
        this.topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utilities.convertDipToPixels(getContext(), 15.0f));
        this.topText.setTextColorName("default_gray50");
        LayoutParams llp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.leftMargin = (int) Utilities.convertDipToPixels(getContext(), 15.0f);
        llp.bottomMargin = (int) Utilities.convertDipToPixels(getContext(), 10.0f);
        addView(this.topText, llp);
        this.contentText = new ATTextView(getContext());
        this.contentText.setGravity(Gravity.LEFT);
        // Adds 7dp of extra space between body lines and keeps the line height multiplier at 1, so
        // only the fixed gap changes.
        this.contentText.setLineSpacing(Utilities.convertDipToPixels(getContext(), 7.0f), 1.0f);
        this.contentText.setTextColorName("default_grayblue");
        this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utilities.convertDipToPixels(getContext(), 16.0f));
        LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.setMargins((int) Utilities.convertDipToPixels(getContext(), 15.0f), 0, (int) Utilities.convertDipToPixels(getContext(), 15.0f), 0);
        addView(this.contentText, p);
    }
}
