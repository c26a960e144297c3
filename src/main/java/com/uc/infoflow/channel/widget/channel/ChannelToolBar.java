/*
 * Builds a tool bar with one add-channel button and lays that button out to fill the whole bar.
 * The item container is created lazily by getOrCreateItems, which both the constructor and
 * layoutItems call, so the button exists before layout. A theme change reapplies a white
 * background after the base handling.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.InaccurateClickLayout;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.framework.ui.widget.toolbar.ToolBarItemContainer;
import com.uc.infoflow.R;

import java.util.List;

public final class ChannelToolBar extends ToolBar {
    public ChannelToolBar(Context context) {
        super(context, (byte) 0);
        setItemContainer(getOrCreateItems());
        customLayout = true;
    }

    /**
     * Creates the container only once and returns the same one afterwards, so the gray-blue button
     * is built only on first use.
     */
    private ToolBarItemContainer getOrCreateItems() {
        if (itemContainer == null) {
            itemContainer = new ToolBarItemContainer();
            ChannelToolbarButton button = new ChannelToolbarButton(this, getContext(), "infoflow_add_channel_icon.png", ResTools.getUCString(R.string.infoflow_add_channel_button_text));
            button.setTextColor(ResTools.getColor("default_grayblue"));
            button.setEnabled(true);
            itemContainer.addItem(button);
        }
        return itemContainer;
    }

    @Override
    protected final void layoutItems() {
        if (getOrCreateItems() != null) {
            List<View> viewList = getOrCreateItems().getItems();
            // Only a single item gets this layout: it is wrapped in an InaccurateClickLayout with
            // weight 1, so the button spans the bar's full width.
            if (viewList.size() == 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0F;
                InaccurateClickLayout inaccurateClickArea = new InaccurateClickLayout(getContext());
                inaccurateClickArea.addView(viewList.get(0), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                addView(inaccurateClickArea, params);
            }
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // Applied after super so this white background is the last one set.
        setToolBarBackground(new ColorDrawable(ResTools.getColor("default_white")));
    }
}
