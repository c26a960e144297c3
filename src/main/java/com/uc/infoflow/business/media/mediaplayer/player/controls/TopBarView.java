/*
 * Builds the player's top bar as a LinearLayout with its default horizontal orientation. The row
 * holds a weighted empty spacer, then network and battery indicators, then a single-line title.
 * The last three children each get the same right margin from one dimension resource. Fields
 * expose the title, network and battery views so other code can update them.
 */
package com.uc.infoflow.business.media.mediaplayer.player.controls;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.media.mediaplayer.view.BatteryView;
import com.uc.infoflow.business.media.mediaplayer.view.NetworkView;

/**
 * 播放器顶部标题栏的布局
 */
public final class TopBarView extends LinearLayout {
    public TextView titleView;
    public NetworkView networkView;
    public BatteryView batteryView;
    /**
     * The spacer has zero width and weight 1, so it takes all leftover width and pushes the other
     * children to the right end.
     */
    private View mEmptyView;

    public TopBarView(Context context) {
        super(context);

        // labelSize is used for both sides of the network and battery views and as the title's
        // height.
        int labelSize = (int) ResTools.getDimenFloat(R.dimen.player_top_bar_label_size);
        int marginRight = (int) ResTools
                .getDimenFloat(R.dimen.media_controller_title_battery_margin_right);

        mEmptyView = new View(context);
        // Because the spacer is weighted, the fixed-size indicators and the wrap-content title are
        // measured first, and the spacer gets whatever width remains.
        addView(mEmptyView, new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.FILL_PARENT,
                1f));

        networkView = new NetworkView(context);
        LinearLayout.LayoutParams lParms = new LinearLayout.LayoutParams(labelSize, labelSize);
        lParms.rightMargin = marginRight;
        addView(networkView, lParms);

        batteryView = new BatteryView(context);
        lParms = new LinearLayout.LayoutParams(labelSize, labelSize);
        lParms.rightMargin = marginRight;
        addView(batteryView, lParms);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        float textSize = ResTools.getDimenFloat(R.dimen.media_controller_titlebar_text_size);
        // The pixel unit is used because getDimenFloat yields a value that is applied unscaled.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams titleParms = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, labelSize);
        titleParms.rightMargin = marginRight;
        addView(titleView, titleParms);
    }
}
