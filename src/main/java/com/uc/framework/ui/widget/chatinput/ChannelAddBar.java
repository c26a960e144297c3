/*
 * Builds a horizontal bar with a 32dp add icon at the left and a ScrollableEmotionTabBar after it.
 * Clicks on the icon go to an ActionClickListener that is given this bar. The same observer is
 * handed on to the tab bar.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.Arrays;
import java.util.List;

public final class ChannelAddBar extends LinearLayout {
    ScrollableEmotionTabBar tabBar;
    IUiObserver observer;
    private ImageView addIcon;
    
    public ChannelAddBar(Context context, IUiObserver ob) {
        super(context);
        observer = ob;
        addIcon = new ImageView(getContext());
        addIcon.setImageDrawable(ResTools.getDrawable("infoflow_add_channel_icon.png"));
        LayoutParams params = new LayoutParams(ResTools.dpToPxI(32), ResTools.dpToPxI(32));
        params.gravity = Gravity.CENTER;
        params.leftMargin = params.rightMargin = ResTools.dpToPxI(10);
        addView(addIcon, params);
        addIcon.setOnClickListener(new ActionClickListener(this));
        List icons = Arrays.asList("emotion_default_tab.png", "icon_hearted.png");
        // The tab bar's urlPrefix is still null while it is being constructed, so these two names
        // are used without a prefix. Because they fall at indices 0 and 1, each becomes a local
        // drawable icon, and the second is tinted.
        tabBar = new ScrollableEmotionTabBar(getContext(), icons, observer);
        addView(tabBar);
    }
}
