/*
 * Feed card holding a single full-width 'more' button for a WeMediaItemB, with a 1px line along
 * its top edge and a gray spacer below the button. bind shows the button and the line with the
 * item's moreTitle, or hides both when there is none. initContent creates the views and then calls
 * onThemeChanged, which colors them and sets the button's icon, so the theme pass needs
 * initContent to have run first. setDividerVisible is overridden to show or hide that spacer.
 */
package com.uc.infoflow.channel.widget.card2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.WeMediaItems;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;

public final class WeMediaMoreCard extends AbstractInfoFlowCard
{
    private View bottomDivider;
    private LinearLayout contentLayout;
    private WeMediaMoreButton moreButton;
    private View topDivider;

    public WeMediaMoreCard(Context context)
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
        this.topDivider.setBackgroundColor(ResTools.getColor("default_gray10"));
        WeMediaMoreButton basebutton = this.moreButton;
        // Text color and icon are set on the button's child views here; WeMediaMoreButton sets
        // neither.
        basebutton.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        basebutton.iconView.setImageDrawable(ResTools.getDrawableSmart("infoflow_wemedia_more.png"));
        basebutton.setBackgroundDrawable(CustomizedUiUtils.getPressStateListDrawable(0, ResTools.getColor("default_gray10")));
        this.bottomDivider.setBackgroundColor(ResTools.getColor("default_gray10"));
    }

    @Override
    public final void initContent(Context context)
    {
        this.topDivider = new View(context);
        // 1px match_parent line. Gravity.TOP pins it to the card's top edge,
        // inset by the item padding on both sides.
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.TOP);
        layoutparams.leftMargin = layoutparams.rightMargin = (int)ResTools.getDimen(R.dimen.infoflow_item_padding);
        addView(this.topDivider, layoutparams);
        this.contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The item padding insets the button's content on both sides, matching the top line's
        // margins.
        int i = (int)ResTools.getDimen(R.dimen.infoflow_item_padding);
        this.moreButton = new WeMediaMoreButton(context);
        this.moreButton.setPadding(i, 0, i, 0);
        // Default label, replaced in bind whenever the item carries a moreTitle.
        this.moreButton.setTitle(ResTools.getUCString(R.string.infoflow_wemida_more));
        // i is reused for the button's fixed height.
        i = (int)ResTools.getDimen(R.dimen.infoflow_item_wemedia_size_37);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i);
        this.contentLayout.addView(this.moreButton, buttonParams);
        this.bottomDivider = new View(context);
        // Spacer below the button with the special-padding height; setDividerVisible controls it.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)ResTools.getDimen(R.dimen.infoflow_item_special_padding));
        contentLayout.addView(bottomDivider, dividerParams);
        onThemeChanged();
    }

    @Override
    public final void bind(int position, ChannelArticle channelArticle)
    {
        if ((channelArticle instanceof WeMediaItems.WeMediaItemB))
        {
            // super is called directly with false, so this class's override is bypassed and
            // bottomDivider keeps its current visibility.
            super.setDividerVisible(false);
            WeMediaItems.WeMediaItemB item = (WeMediaItems.WeMediaItemB)channelArticle;
            // TextUtils.isEmpty treats both null and "" as empty. The titled branch makes the views
            // visible again.
            if (TextUtils.isEmpty(item.moreTitle))
            {
                this.moreButton.setVisibility(View.GONE);
                this.topDivider.setVisibility(View.GONE);
            }
            else
            {
                this.moreButton.setVisibility(View.VISIBLE);
                this.topDivider.setVisibility(View.VISIBLE);
                this.moreButton.setTitle(item.moreTitle);
            }
            // Runs for every WeMediaItemB, titled or not.
            handleAction(342, null, null);
        }
    }

    @Override
    public final void setDividerVisible(boolean visible)
    {
        // GONE rather than INVISIBLE, so a hidden spacer takes no height.
        this.bottomDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void unbind()
    {
    }
}
