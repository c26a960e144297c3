/*
 * Feed card that shows one CardHeader for a WeMediaItemA, with a gray spacer above it and a 1px
 * gray line along the card's bottom edge. initContent creates the views and ends by calling
 * onThemeChanged, which colors them and so needs them to exist. bind then fills the header and
 * decides whether the spacer shows.
 */
package com.uc.infoflow.channel.widget.card2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.WeMediaItems;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

public final class WeMediaFollowCard extends AbstractInfoFlowCard
{
    private View bottomDivider;
    private CardHeader itemView;
    private LinearLayout contentLayout;
    private View topDivider;

    public WeMediaFollowCard(Context context)
    {
        super(context);
    }

    @Override
    public final int getCardType()
    {
        return 0;
    }

    @Override
    public final void onThemeChanged()
    {
        super.onThemeChanged();
        this.itemView.onThemeChanged();
        this.topDivider.setBackgroundColor(ResTools.getColor("default_gray10"));
        this.bottomDivider.setBackgroundColor(ResTools.getColor("default_gray10"));
        // 0 is a fully transparent color, so only the header and the dividers paint.
        setBackgroundColor(0);
    }

    @Override
    public final void initContent(Context context)
    {
        this.bottomDivider = new View(context);
        // -1 is MATCH_PARENT and 80 is Gravity.BOTTOM, which makes a 1px line pinned to the card's
        // bottom and inset by the item padding.
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-1, 1, 80);
        layoutparams.leftMargin = layoutparams.rightMargin = (int)ResTools.getDimen(R.dimen.infoflow_item_padding);
        addView(this.bottomDivider, layoutparams);
        this.contentLayout = new LinearLayout(context);
        // Orientation 1 stacks children vertically; the layout is MATCH_PARENT wide (-1) and
        // WRAP_CONTENT high (-2).
        this.contentLayout.setOrientation(1);
        addView(this.contentLayout, -1, -2);
        int i = (int)ResTools.getDimen(R.dimen.infoflow_item_padding);
        this.topDivider = new View(context);
        contentLayout.addView(topDivider,
                new FrameLayout.LayoutParams(-1,
                        (int)ResTools.getDimen(R.dimen.infoflow_item_special_padding)));
        this.itemView = new CardHeader(context);
        this.itemView.actionListener = (new ItemActionListener(this));
        int j = (int)ResTools.getDimen(R.dimen.infoflow_item_wemedia_statusbar_height);
        // Horizontal padding only; the header's height is fixed by the statusbar-height dimension.
        this.itemView.setPadding(i, 0, i, 0);
        contentLayout.addView(itemView, -1, j);
        this.enabled = false;
        onThemeChanged();
    }

    @Override
    public final void bind(int index, ChannelArticle channelArticle)
    {
        // Other article types are ignored, so the card keeps what it showed before.
        if ((channelArticle instanceof WeMediaItems.WeMediaItemA))
        {
            WeMediaItems.WeMediaItemA item = (WeMediaItems.WeMediaItemA)channelArticle;
            itemView.setHeaderData(item.headerData, false);
            // The spacer hides only for the first row: index 0 gives GONE and index 3 gives
            // VISIBLE.
            topDivider.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
            handleAction(342, null, null);
        }
    }

    @Override
    public final void unbind()
    {
    }
}
