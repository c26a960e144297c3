/*
 * Draws a thin band across the full offered width at a fixed height of dpToPxI(12), coloured
 * default_white on every theme change.
 */
package com.uc.infoflow.business.wemedia.homepage.view.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * The head of a message group or the empty-feed card (HeaderData): a thin band of the card colour.
 */
public class HomeEmptyView extends BaseItemView {
    private final int bandHeight = ResTools.dpToPxI(12.0f);

    public HomeEmptyView(Context context) {
        super(context);
        // Colours the band at once; later theme changes arrive through notify.
        onThemeChange();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height never follows the parent's spec; the row always measures bandHeight tall.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), this.bandHeight);
    }

    @Override
    protected void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
    }
}
