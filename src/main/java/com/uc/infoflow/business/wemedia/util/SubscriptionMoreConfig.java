/*
 * Produces the closing row of a subscription's article list as a plain centred TextView.
 * createView fixes its size and layout once, and updateItemView only sets the text and the colour,
 * because the LoadMoreData item holds nothing to show.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.homepage.model.LoadMoreData;

/**
 * The "more articles" row a subscription's article block ends with (LoadMoreData); clicking it
 * opens the subscription list.
 */
final class SubscriptionMoreConfig extends AbsGridViewBuilder.ItemViewConfig {
    private final Context context;

    SubscriptionMoreConfig(Context context) {
        this.context = context;
    }

    @Override
    public final View createView() {
        TextView textView = new TextView(this.context);
        textView.setGravity(Gravity.CENTER);
        // The size is given in raw pixels converted from 14dp, so the text does not follow the
        // user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(14.0f));
        // AbsListView layout params are used because the row sits in a list-based grid; the row is
        // full width and 40dp high.
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(40.0f)));
        return textView;
    }

    @Override
    public final void updateItemView(int i, Object obj, View view) {
        TextView textView = (TextView) view;
        // The text and colour are set again on every bind; the data object is never read.
        textView.setText(ResTools.getUCString(R.string.wemedia_article_more));
        textView.setTextColor(ResTools.getColor("default_grayblue"));
    }

    @Override
    public final Class getDataClass() {
        return LoadMoreData.class;
    }

    @Override
    public final Class getViewClass() {
        return TextView.class;
    }
}
