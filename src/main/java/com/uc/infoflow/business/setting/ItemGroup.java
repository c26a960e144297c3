/*
 * Lays out four IconBadgeView buttons in a row from parallel arrays and keeps them in items, so
 * later calls can rewire clicks or change one button's title, icon or count by index. The setters
 * ignore indexes outside the list and do nothing before populate runs.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A viewgroup holds several buttons
 */
public final class ItemGroup extends LinearLayout {
    public List items;
    IUiObserver observer;

    public ItemGroup(Context context, IUiObserver ob) {
        super(context);
        observer = ob;
    }

    /**
     * Each array needs at least four entries, or this throws ArrayIndexOutOfBoundsException. A
     * count of zero or less is not applied to the button.
     */
    public final void populate(String[] names, Drawable[] icons, int[] counts) {
        items = new ArrayList();
        for (int i = 0; i < 4; i++) {
            IconBadgeView iconButton = new IconBadgeView(getContext());
            iconButton.setTitle(names[i]);
            iconButton.setIconDrawable(icons[i]);

            if (counts[i] > 0) {
                iconButton.setCount(counts[i]);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResTools.dpToPxI(68f), ResTools.dpToPxI(56f));
            lp.leftMargin = ResTools.dpToPxI(10f);
            lp.rightMargin = ResTools.dpToPxI(10f);
            lp.gravity = Gravity.CENTER_VERTICAL;

            addView(iconButton, lp);
            items.add(iconButton);
        }
    }

    /**
     * Only acts when items holds exactly four buttons; each listener gets the whole ids array plus
     * its button's index.
     */
    public final void bindClicks(int[] ids) {
        if (items != null && 4 == items.size()) {
            for (int j = 0; j < 4; j++) {
                IconBadgeView iconButton = (IconBadgeView) items.get(j);
                iconButton.setOnClickListener(new OptionClickListener(this, ids, j));
            }
        }
    }

    public final void setItemText(int i, String title) {
        // Empty titles are skipped as well.
        if (items != null && items.size() > i && i >= 0 && StringUtils.isNotEmpty(title)) {
            IconBadgeView image = (IconBadgeView) items.get(i);
            image.setTitle(title);
        }
    }

    public final void setItemIcon(int i, Drawable icon) {
        if (items != null && items.size() > i && i >= 0 && icon != null) {
            IconBadgeView image = (IconBadgeView) items.get(i);
            image.setIconDrawable(icon);
        }
    }

    public final void setItemCount(int i, int count) {
        // Unlike populate, this passes any count to the button, zero included.
        if (items != null && items.size() > i && i >= 0) {
            IconBadgeView item = (IconBadgeView) items.get(i);
            item.setCount(count);
        }
    }

    /**
     * Stores the color key on the second button and applies its resolved color to that title now.
     */
    public final void setSecondTextColor(String colorName) {
        if (items != null && items.size() > 1) {
            IconBadgeView x = (IconBadgeView) items.get(1);
            x.titleColorKey = colorName;
            x.titleView.setTextColor(ResTools.getColor(x.titleColorKey));
        }
    }

    /**
     * Passes the value to the second button's setIconColor; its title is not changed.
     */
    public final void setSecondText(String c) {
        if (items != null && items.size() > 1) {
            IconBadgeView icon = (IconBadgeView) items.get(1);
            icon.setIconColor(c);
        }
    }
}
