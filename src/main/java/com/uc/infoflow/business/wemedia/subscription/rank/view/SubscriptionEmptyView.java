/*
 * Builds a 60dp-tall gray strip with a bold-italic caption in the centre and a small 5 by 15 dp
 * bar on each side. It gives itself AbsListView layout params for use as a list row. onThemeChange
 * reapplies the theme colors to the strip's background, both bars and the caption.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.homepage.view.item.BaseItemView;

public class SubscriptionEmptyView extends BaseItemView {
    private TextView headerText;
    private ImageView leftBar;
    private ImageView rightBar;

    public SubscriptionEmptyView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(60.0f)));
        leftBar = new ImageView(getContext());
        addView(leftBar, new LinearLayout.LayoutParams(ResTools.dpToPxI(5.0f), ResTools.dpToPxI(15.0f)));
        headerText = new TextView(getContext());
        // The size is set in raw pixels, so the user's font scale does not change it.
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(15.0f));
        // Style 3 is Typeface.BOLD_ITALIC. Passing the current typeface keeps its family.
        headerText.setTypeface(headerText.getTypeface(), 3);
        headerText.setText(ResTools.getUCString(R.string.wemedia_hot_articles_tips));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Equal 12dp margins on both sides keep the two bars the same distance from the caption.
        layoutParams.leftMargin = ResTools.dpToPxI(12.0f);
        layoutParams.rightMargin = ResTools.dpToPxI(12.0f);
        addView(headerText, layoutParams);
        rightBar = new ImageView(getContext());
        addView(rightBar, new LinearLayout.LayoutParams(ResTools.dpToPxI(5.0f), ResTools.dpToPxI(15.0f)));
        onThemeChange();
    }

    @Override
    public final void onThemeChange() {
        // The background needs no null check because it depends on no child. A new ColorDrawable
        // is created on every call.
        setBackgroundDrawable(new ColorDrawable(ResTools.getColor("default_background_gray")));
        if (leftBar != null) {
            leftBar.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawableUseFill(ResTools.getColor("default_gray10")));
        }
        if (headerText != null) {
            headerText.setTextColor(ResTools.getColor("default_gray50"));
        }
        if (rightBar != null) {
            rightBar.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawableUseFill(ResTools.getColor("default_gray10")));
        }
    }
}
