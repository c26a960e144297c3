/*
 * Builds two horizontally scrolling rows of square icon buttons, one from each item list,
 * separated by a divider, and hides whichever row ends up empty. Each button carries its
 * MenuItemData as tag and the item id as content description, and all buttons share one click
 * listener built with this view; the tap listener itself is kept in menuListener.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;

import java.util.List;

/**
 * The menu of an article: a row of share targets over a row of tools (copy, favourite, night
 * mode...), each an icon button tagged with its MenuItemData. A tap goes to the listener, which
 * reads the tag's id.
 */
public final class InfoFlowMenuView extends LinearLayout {

    /** Told about a tap on a menu item (the item's view; its tag is the MenuItemData). */
    public interface OnMenuItemOnclickListener {
        void onMenuItemOnclick(View view);
    }

    /**
     * Each row sits inside its own HorizontalScrollView, which is the row's parent and the view
     * setMenuItems hides.
     */
    private final LinearLayout shareRow;
    private final LinearLayout toolRow;
    private final View divider;
    OnMenuItemOnclickListener menuListener;
    private final MenuItemClickListener clickListener = new MenuItemClickListener(this);

    public InfoFlowMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12 dp, used for the vertical padding and for the margins above and below the divider.
        int padding = ResTools.dpToPxI(12.0f);
        setPadding(0, padding, 0, padding);
        this.shareRow = addRow(context);
        this.divider = new View(context);
        // The divider is 1 px high.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.topMargin = padding;
        dividerParams.bottomMargin = padding;
        addView(this.divider, dividerParams);
        this.toolRow = addRow(context);
        // Runs after the divider exists, since it colours the divider.
        onThemeChange();
    }

    private LinearLayout addRow(Context context) {
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        scroll.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public final void setOnMenuItemOnclickListener(OnMenuItemOnclickListener l) {
        this.menuListener = l;
    }

    /** Shows the share items in the upper row and the tool items in the lower one. */
    public final void setMenuItems(List shareItems, List toolItems) {
        fillRow(this.shareRow, shareItems);
        fillRow(this.toolRow, toolItems);
        // The divider shows only when both rows have at least one button; share items alone hide
        // it and the whole tool row.
        boolean both = this.shareRow.getChildCount() > 0 && this.toolRow.getChildCount() > 0;
        this.divider.setVisibility(both ? VISIBLE : GONE);
        ((View) this.shareRow.getParent()).setVisibility(this.shareRow.getChildCount() > 0 ? VISIBLE : GONE);
        ((View) this.toolRow.getParent()).setVisibility(this.toolRow.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /** Empties both rows. */
    public final void clear() {
        // Only the buttons go; the visibility of the rows and the divider stays as the last
        // setMenuItems left it.
        this.shareRow.removeAllViews();
        this.toolRow.removeAllViews();
    }

    private void fillRow(LinearLayout row, List items) {
        row.removeAllViews();
        // A null list leaves the row empty, so setMenuItems hides it.
        if (items == null) {
            return;
        }
        // Each button is 48 dp square with 10 dp on either side, so an item takes 68 dp of row
        // width.
        int size = ResTools.dpToPxI(48.0f);
        int margin = ResTools.dpToPxI(10.0f);
        for (Object item : items) {
            // Entries that are not MenuItemData get no button.
            if (!(item instanceof MenuItemData)) {
                continue;
            }
            MenuItemData data = (MenuItemData) item;
            ImageView button = new ImageView(getContext());
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            button.setImageDrawable(data.icon);
            button.setTag(data);
            button.setContentDescription(data.id);
            button.setOnClickListener(this.clickListener);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            row.addView(button, params);
        }
    }

    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        this.divider.setBackgroundColor(ResTools.getColor("default_gray10"));
    }
}
