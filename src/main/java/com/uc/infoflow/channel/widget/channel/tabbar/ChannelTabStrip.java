/*
 * Builds a channel tab bar from TabItemView tabs that share one text size, padding and colour
 * pair, and lets the video theme blend those colours. createTabView makes each tab, sets its title
 * and click listener, and hands it to configureTabView for styling. updateThemeStyle later
 * recomputes both colours for every tab child that exists at the time it is called. A tab built
 * from null tabData gets no styling, selection or tips binding.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.base.DotIndicatorView;
import com.uc.infoflow.channel.widget.base.ScrollableTabBar;
import com.uc.infoflow.channel.widget.video.IVideoThemeAdapter;

import java.util.List;

/**
 * 频道topabr
 */
public final class ChannelTabStrip extends ChannelTabBar implements IVideoThemeAdapter
{
    public ChannelTabStrip(Context context, List tabs, IUiObserver remoteObserver)
    {
        super(context, tabs, remoteObserver);
        // The flag is set only after the base constructor has returned.
        customStyle = true;
    }

    /**
     * 创建tab对象
     */
    @Override
	protected DotIndicatorView createTabView(ScrollableTabBar.TabData tabData, int index)
    {
        // Always a TabItemView, so the casts here and in configureTabView hold. A null tabData
        // gives a blank tab with only the click listener: no style, selection or tips.
        DotIndicatorView dotindicatorview = new TabItemView(getContext());
        if (tabData != null)
        {
            String stitile = tabData.mTitle;
            // A null or empty title shows as an empty string.
            if (TextUtils.isEmpty(stitile))
            {
                stitile = "";
            }
            ((TabItemView)dotindicatorview).setText(stitile);
        }
        // The strip itself receives clicks from every tab, blank ones included.
        dotindicatorview.setOnClickListener(this);
        if (tabData != null)
        {
            configureTabView(dotindicatorview);
            // The first tab starts selected.
            if (index == 0)
            {
                dotindicatorview.setSelected(true);
            }
            // Done last, after styling and selection, and only when tabData is non-null.
            dotindicatorview.bindTipsModel(tabData.mId);
        }
        return dotindicatorview;
    }

    /**
     * 配置tab样式
     */
    @Override
	protected void configureTabView(DotIndicatorView indicatorview)
    {
        // Other view types keep their own style.
        if (indicatorview instanceof TabItemView)
        {
            // Size and padding are read from dimension resources on every call.
            int textsize = ResTools.getDimenInt(R.dimen.infoflow_channel_title_font_size);
            int paddingsize = ResTools.getDimenInt(R.dimen.infoflow_channel_title_text_margin);
            ((TabItemView)indicatorview).setTextSize(textsize);
            // Only horizontal padding is set; top and bottom padding are 0.
            indicatorview.setPadding(paddingsize, 0, paddingsize, 0);
            ((TabItemView)indicatorview).setColors(ResTools.getColor("default_gray50"), ResTools.getColor("default_grayblue"));
        }
    }

    /**
     * For every TabItemView child, themeFactor is the blend factor from the default text colors toward their
     * white counterparts; non-tab children are skipped.
     */
    @Override
	public void updateThemeStyle(float themeFactor, float processFactor, int themeChange)
    {
        // Only TabItemView children are touched, so other children keep their colours.
        for (int j = 0; j < getChildCount(); j++)
        {
            View view = getChildAt(j);
            if ((view instanceof TabItemView))
            {
                TabItemView tabItemView = (TabItemView)view;
                // The from colours are the same pair that configureTabView sets, so a factor that
                // yields the from colour restores the default style.
                int normalFrom = ResTools.getColor("default_gray50");
                int normalTo = ResTools.getColor("constant_white50");
                int normalColor = ResTools.getTemporalColor(normalFrom, normalTo, themeFactor);
                int selectedFrom = ResTools.getColor("default_grayblue");
                int selectedTo = ResTools.getColor("constant_white");
                int selectedColor = ResTools.getTemporalColor(selectedFrom, selectedTo, themeFactor);
                tabItemView.setColors(normalColor, selectedColor);
            }
        }
    }
}
