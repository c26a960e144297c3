/*
 * A 50dp list row showing one gray-blue title, cut with an ellipsis at the end, with 12dp side
 * padding and vertical centring.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.business.wemedia.homepage.view.item.BaseItemView;

public class SubscriptionItemView extends BaseItemView {
    public TextView titleText;

    public SubscriptionItemView(Context context) {
        super(context);
        setPadding(ResTools.dpToPxI(12.0f), 0, ResTools.dpToPxI(12.0f), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sets AbsListView params on itself so the list gives the row this fixed height.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(50.0f)));
        titleText = new TextView(getContext());
        // With a single line and END ellipsize, a long title shows as one truncated line.
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // The size is converted from dp first.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(14.0f));
        addView(titleText);
        onThemeChange();
    }

    @Override
    public final void onThemeChange() {
        if (titleText != null) {
            titleText.setTextColor(ResTools.getColor("default_grayblue"));
        }
    }
}
