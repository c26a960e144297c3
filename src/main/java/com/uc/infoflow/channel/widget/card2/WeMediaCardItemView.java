/*
 * Abstract card that exposes its tapped item's views to the transition window through five
 * getters, each returning one view to snapshot.
 */
package com.uc.infoflow.channel.widget.card2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

/**
 * A list card of recommended we-media accounts that opens an account's homepage with
 * WeMediaAcrossAnimWindow. The card sets cardView to the item that was tapped; the animation takes
 * snapshots of that item's cover, title, fans line and two extra lines, then clears cardView.
 */
public abstract class WeMediaCardItemView extends AbstractInfoFlowCard {
    /**
     * Public so the transition window can read it and clear it.
     */
    public View cardView;

    public WeMediaCardItemView(Context context) {
        super(context);
    }

    public abstract View getCoverView();

    public abstract TextView getTitleView();

    public abstract TextView getFansView();

    public abstract TextView getExtraView1();

    public abstract TextView getExtraView2();
}
