/*
 * Builds a static header row: a thin colored vertical bar on the left and, beside it, a column
 * with a large title line above a smaller description line. All sizing and coloring happen once in
 * the constructor. Callers set text through the package-visible titleView and descView afterwards.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

public final class SpecialTitleView extends LinearLayout {
    TextView descView;
    TextView titleView;
    private ImageView accentBar;
    private LinearLayout textContainer;

    public SpecialTitleView(Context context) {
        super(context);
        // The 100dp top padding pushes the whole row down; the bottom padding is zero.
        setPadding(ResTools.dpToPxI(12f), ResTools.dpToPxI(100f), ResTools.dpToPxI(12f), 0);

        accentBar = new ImageView(getContext());
        // FILL_PARENT height stretches the 4dp bar to the row's full height.
        addView(accentBar, new LinearLayout.LayoutParams(ResTools.dpToPxI(4f), LinearLayout.LayoutParams.FILL_PARENT));

        textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = ResTools.dpToPxI(13f);
        addView(textContainer, containerParams);

        titleView = new TextView(getContext());
        // The dpToPxI result is used as raw pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(24f));
        textContainer.addView(titleView);

        descView = new TextView(getContext());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(13f));
        textContainer.addView(descView);

        // The bar and the title read the same color resource, so they stay matched; the
        // description has its own color.
        accentBar.setBackgroundColor(ResTools.getColor("media_special_title_color"));
        titleView.setTextColor(ResTools.getColor("media_special_title_color"));
        descView.setTextColor(ResTools.getColor("media_special_desc_color"));
    }
}
