/*
 * Reserves empty space between rows: onMeasure reports the full offered width and a height of
 * mHeight, which callers may change.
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
 * Empty space between rows, mHeight pixels high (ten dp until set).
 */
public class HomeSpacerView extends BaseItemView {
    /**
     * Writing this field does not request a layout; the new height applies at the next measure
     * pass.
     */
    public int mHeight = ResTools.dpToPxI(10.0f);

    public HomeSpacerView(Context context) {
        // There is no onThemeChange override and no call to it, so the spacer paints no background
        // of its own.
        super(context);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), this.mHeight);
    }
}
