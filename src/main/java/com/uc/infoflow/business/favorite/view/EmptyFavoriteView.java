/*
 * A full-size placeholder shown when there are no favorites. An outer LinearLayout fills the frame
 * and centers an inner vertical column, which holds a fixed-size icon view above a centered text
 * line. The constructor builds the views and then calls onThemeChange, so colors and the icon
 * drawable are applied once at creation and again on each later theme change.
 */
package com.uc.infoflow.business.favorite.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class EmptyFavoriteView extends FrameLayout {
    private Context mContext;
    private TextView emptyIconView;
    private TextView emptyTextView;

    public EmptyFavoriteView(Context context) {
        super(context);
        this.mContext = context;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout linearLayout = new LinearLayout(this.mContext);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        // The outer layout matches the parent and centers its child, so the column sits in the
        // middle both ways.
        addView(linearLayout, layoutParams);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout linearLayout2 = new LinearLayout(this.mContext);
        linearLayout.addView(linearLayout2, layoutParams);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        this.emptyIconView = new TextView(this.mContext);
        this.emptyIconView.setId(1);
        // Sizes the icon at 52 by 50.7 dp, truncated to whole pixels by the int cast, with a 22 dp
        // gap above the text.
        layoutParams = new LinearLayout.LayoutParams((int) Utilities.convertDipToPixels(this.mContext, 52.0f), (int) Utilities.convertDipToPixels(this.mContext, 50.7f));
        layoutParams.bottomMargin = (int) Utilities.convertDipToPixels(this.mContext, 22.0f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout2.addView(this.emptyIconView, layoutParams);
        this.emptyTextView = new TextView(this.mContext);
        this.emptyTextView.setId(2);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout2.addView(this.emptyTextView, layoutParams);
        this.emptyTextView.setGravity(Gravity.CENTER);
        this.emptyTextView.setText(Theme.getString(R.string.favorite_empty));
        this.emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utilities.convertDipToPixels(this.mContext, 16.0f));
        // Must come last, since it touches emptyTextView and emptyIconView, which are null until
        // the lines above create them.
        onThemeChange();
    }

    public final void onThemeChange() {
        this.emptyTextView.setTextColor(ResTools.getColor("default_gray50"));
        // The icon is the background of an empty TextView, so the drawable stretches to the fixed
        // 52 by 50.7 dp size.
        this.emptyIconView.setBackgroundDrawable(ResTools.getDrawable("favorite_empty.png"));
        setBackgroundColor(ResTools.getColor("default_white"));
    }
}
