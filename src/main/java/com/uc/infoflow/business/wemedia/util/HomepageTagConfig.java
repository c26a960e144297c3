/*
 * Item-view config that renders a TimestampData as a relative time label in a HomepageTagView.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.infoflow.business.wemedia.homepage.model.TimestampData;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomepageTagView;

final class HomepageTagConfig extends AbsGridViewBuilder.ItemViewConfig {
    private final Context context;

    HomepageTagConfig(Context context) {
        this.context = context;
    }

    @Override
    public final View createView() {
        return new HomepageTagView(this.context);
    }

    @Override
    public final void updateItemView(int i, Object obj, View view) {
        TimestampData timestampData = (TimestampData) obj;
        HomepageTagView homepageTagView = (HomepageTagView) view;
        // A new TimeFormatter on each bind takes its day boundaries from the clock at bind time,
        // so a cell rebound after midnight is labelled against the new day.
        String time = new TimeFormatter().formatTime(timestampData.timestamp);
        homepageTagView.textView.setText(time);
        // The label is stored on the view as well as shown, and refreshView is called only after
        // both are set.
        homepageTagView.timeText = time;
        homepageTagView.refreshView();
    }

    @Override
    public final Class getDataClass() {
        return TimestampData.class;
    }

    @Override
    public final Class getViewClass() {
        return HomepageTagView.class;
    }
}
