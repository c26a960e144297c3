package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.video.IVideoThemeAdapter;

import java.util.List;

/**
 * Tab bar whose strip is a ChannelTabStrip and which follows video theme transitions.
 */
public final class ChannelTabBar extends InfoFlowChannelBar implements IVideoThemeAdapter {
    public ChannelTabBar(Context context, List list, int currentChannelIndex, IUiObserver uiObserver) {
        super(context, list, currentChannelIndex, uiObserver);
    }

    @Override
    public final void initTabStrip(Context context, List list, int currentChannelIndex) {
        this.tabStrip = new com.uc.infoflow.channel.widget.channel.tabbar.ChannelTabStrip(context, list, this);
        this.tabStrip.selectTab(currentChannelIndex);
        // Fills the width and wraps the height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.tabStrip, layoutParams);
    }

    @Override
    public final void initAddButton() {
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        setBackgroundColor(ResTools.getColor("default_white"));
    }

    @Override
    public final void updateThemeStyle(float themeFactor, float processFactor, int themeChange) {
        // Blends the background from default_white toward constant_dark by themeFactor, then
        // forwards all factors to the strip. The strip must be the ChannelTabStrip created in
        // initTabStrip.
        setBackgroundColor(ResTools.getTemporalColor(ResTools.getColor("default_white"), ResTools.getColor("constant_dark"), themeFactor));
        ((com.uc.infoflow.channel.widget.channel.tabbar.ChannelTabStrip) this.tabStrip).updateThemeStyle(themeFactor, processFactor, themeChange);
    }
}
