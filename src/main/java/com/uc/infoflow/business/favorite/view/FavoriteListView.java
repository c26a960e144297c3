/*
 * List view that styles itself from theme resources: a scrollbar thumb, a white background, a
 * transparent cache hint and a gray divider. onThemeChange runs from the constructor and can be
 * called again to restyle the list and each attached SelectableItemView child.
 */
package com.uc.infoflow.business.favorite.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.widget.ListViewEx;
import com.uc.infoflow.base.view.SelectableItemView;

public final class FavoriteListView extends ListViewEx {
    public FavoriteListView(Context context) {
        super(context);
        onThemeChange();
    }

    public final void onThemeChange() {
        Utilities.setScrollbarVerticalThumbDrawable(this, ResTools.getDrawable("scrollbar_thumb.9.png"));
        setBackgroundColor(ResTools.getColor("default_white"));
        setCacheColorHint(ResTools.getColor("constant_white_transparent"));
        setDivider(new ColorDrawable(ResTools.getColor("default_gray10")));
        // The divider height is given in pixels, so it is one pixel on every screen density.
        setDividerHeight(1);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof SelectableItemView) {
                ((SelectableItemView) view).onThemeChange();
            }
        }
    }
}
