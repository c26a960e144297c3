/*
 * Stacks a title over a content text in a padded vertical card. Callers write both texts through
 * the public titleView and contentView, and onThemeChange sets the card and text colours.
 */
package com.uc.infoflow.business.wemedia.homepage.view.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * A title over a text, as the welcome message and title/content messages show.
 */
public class HomeTitleView extends BaseItemView {
    public final TextView titleView;
    public final TextView contentView;

    public HomeTitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = ResTools.dpToPxI(12.0f);
        setPadding(padding, padding, padding, padding);
        this.titleView = new TextView(context);
        // Sizes are passed as pixels, so the title is dpToPxI(17) pixels and the content below it
        // dpToPxI(14).
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(17.0f));
        addView(this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.contentView = new TextView(context);
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(14.0f));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin keeps the content dpToPxI(6) pixels below the title, and it stays even
        // when the content is empty.
        contentParams.topMargin = ResTools.dpToPxI(6.0f);
        addView(this.contentView, contentParams);
        // Called last, because onThemeChange writes to both text views.
        onThemeChange();
    }

    @Override
    protected void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        this.contentView.setTextColor(ResTools.getColor("default_gray50"));
    }
}
