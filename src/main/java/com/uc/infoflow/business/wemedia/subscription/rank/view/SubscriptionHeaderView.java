/*
 * A list spacer: one full-width bar, 5dp tall, filled with the background gray and recoloured when
 * the theme changes.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.business.wemedia.homepage.view.item.BaseItemView;

public class SubscriptionHeaderView extends BaseItemView {
    /**
     * Created in a field initializer, which runs after super(context), so getContext() already
     * returns the context here.
     */
    private View divider = new View(getContext());

    public SubscriptionHeaderView(Context context) {
        super(context);
        addView(divider, new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(5.0f)));
        onThemeChange();
    }

    @Override
    public final void onThemeChange() {
        if (divider != null) {
            divider.setBackgroundColor(ResTools.getColor("default_background_gray"));
        }
    }
}
