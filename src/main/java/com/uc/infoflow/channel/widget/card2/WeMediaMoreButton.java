/*
 * Horizontal row showing a single-line label followed by a small square icon; WeMediaMoreCard
 * supplies the icon drawable, the colors and the title.
 */
package com.uc.infoflow.channel.widget.card2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class WeMediaMoreButton extends LinearLayout
{
    TextView titleView;
    ImageView iconView;

    public WeMediaMoreButton(Context context)
    {
        super(context);
        // Gravity.CENTER centers the title and icon as a group.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.titleView = new TextView(getContext());
        // ResTools.getDimen already returns pixels.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_wemedia_size_13));
        // Placeholder label that setTitle replaces.
        this.titleView.setText(ResTools.getUCString(R.string.infoflow_wemida_more));
        this.titleView.setMaxLines(1);
        addView(this.titleView, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The icon starts with no drawable.
        this.iconView = new ImageView(context);
        int iconSize = (int)ResTools.getDimen(R.dimen.infoflow_item_wemedia_size_10);
        // Square icon sized by the size_10 dimension and spaced from the label by the margin_2
        // dimension.
        android.widget.LinearLayout.LayoutParams iconParams =
                new android.widget.LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.leftMargin = (int)ResTools.getDimen(R.dimen.infoflow_item_wemedia_margin_2);
        addView(this.iconView, iconParams);
    }

    /**
     * Changes only the label text; its WRAP_CONTENT width follows the new text.
     */
    public final void setTitle(String title)
    {
        this.titleView.setText(title);
    }
}
