/*
 * Lays out two MatchItemView cells on either side of a thin centred divider, and gives both cells
 * the same observer. The cell height is the divider height plus the vertical padding above and
 * below it. onThemeChanged recolours the divider and then re-themes both cells. The constructor
 * calls it last, once all the children exist.
 */
package com.uc.infoflow.channel.widget.sportlive;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class SportLiveMatchView extends RelativeLayout {
    private Context mContext;
    private IUiObserver observer;

    MatchItemView leftItem;
    MatchItemView rightItem;
    private View divider;

    public SportLiveMatchView(Context context, IUiObserver iUiObserver) {
        super(context);
        this.mContext = context;
        this.observer = iUiObserver;

        int paddingHorizontal = (int) ResTools.getDimen(R.dimen.infoflow_item_padding);
        int paddingVertical = (int) ResTools.getDimen(R.dimen.infoflow_item_top_bottom_padding);
        // For example, a 40 px divider with 12 px vertical padding gives cells 64 px tall. Since
        // the cells use the same vertical padding, the divider lines up with their padded content
        // area.
        int itemHeight = (int) ResTools.getDimen(R.dimen.infoflow_item_live_seperator_height)
                + paddingVertical * 2;
        
        divider = new View(mContext);
        // This black colour is replaced straight away by the themed colour, when onThemeChanged
        // runs at the end of the constructor.
        divider.setBackgroundColor(Color.BLACK);
        divider.setId(Utilities.generateID());
        LayoutParams dividerParams = new LayoutParams(1, (int) ResTools
                .getDimen(R.dimen.infoflow_item_live_seperator_height));
        dividerParams.addRule(CENTER_IN_PARENT);
        this.addView(divider, dividerParams);
        
        // Making the divider clickable means taps on its 1 px strip are consumed there and do
        // nothing.
        divider.setOnClickListener(new NoOpClickListener(this));

        leftItem = new MatchItemView(mContext, observer);
        LayoutParams leftParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                itemHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        // Each cell asks for MATCH_PARENT width but is clipped by LEFT_OF or RIGHT_OF the divider,
        // so each one fills its half. The inner padding uses the separator margin on the side that
        // faces the divider.
        leftParams.addRule(LEFT_OF, divider.getId());
        leftItem.setPadding(paddingHorizontal, paddingVertical, (int) ResTools
                .getDimen(R.dimen.infoflow_item_live_seperator_margin), paddingVertical);
        this.addView(leftItem, leftParams);

        rightItem = new MatchItemView(mContext, observer);
        LayoutParams rightParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                itemHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(RIGHT_OF, divider.getId());
        rightItem.setPadding((int) ResTools
                .getDimen(R.dimen.infoflow_item_live_seperator_margin), paddingVertical,
                paddingHorizontal, paddingVertical);
        this.addView(rightItem, rightParams);

        onThemeChanged();
    }

    public final void onThemeChanged() {
        divider.setBackgroundColor(ResTools.getColor("default_gray10"));

        leftItem.onThemeChanged();
        rightItem.onThemeChanged();
    }
}
