/*
 * Builds a bottom toolbar with a single delete button for the novel shelf. buildButtons creates
 * the item list lazily on its first call: an icon, a label laid out under a fixed view id, and
 * text sized in pixels from a dimension resource. Later calls return that same list.
 * onLayoutContent wraps the one item in a ContainerLayout stretched over the full toolbar width,
 * and onThemeChange reapplies the toolbar background drawable.
 */
package com.uc.infoflow.business.novel.shelf;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.ContainerLayout;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;
import com.uc.framework.ui.widget.toolbar.ToolBarItemList;
import com.uc.infoflow.R;

import java.util.List;

public final class NovelShelfDeleteToolbar extends ToolBar {

    public NovelShelfDeleteToolbar(Context context) {
        super(context);
        setItems(buildButtons());
        this.customLayout = true;
    }

    /**
     * Creates the delete item only while itemList is null, so later calls, including the two in
     * onLayoutContent, return the same list and never add a second item.
     */
    private ToolBarItemList buildButtons() {
        if (this.itemList == null) {
            this.itemList = new ToolBarItemList();
            ToolBarItem deleteItem = new DeleteToolBarItem(this, getContext(), "novel_toolbar_delete.png",
                    ResTools.getUCString(R.string.delete));
            // The label takes the default_dark theme color, and the item starts out enabled.
            deleteItem.setTextColor(ResTools.getColor("default_dark"));
            deleteItem.setEnabled(true);
            // The layout params of the two views are replaced only when both exist; if either is
            // missing, the item keeps the params it already had.
            if (deleteItem.textView != null && deleteItem.iconView != null) {
                // The icon takes its natural size.
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                deleteItem.iconView.setLayoutParams(iconParams);
                // Place the label below the view with id 150536192, aligned to both of its edges
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.ALIGN_RIGHT, 150536192);
                textParams.addRule(RelativeLayout.ALIGN_LEFT, 150536192);
                textParams.addRule(RelativeLayout.BELOW, 150536192);
                deleteItem.textView.setLayoutParams(textParams);
            }
            // The size is read in every case but applied only when the label view exists.
            float textSize = ResTools.getDimen(R.dimen.channel_buttombar_text_size);
            if (deleteItem.textView != null) {
                // getDimen already returns pixels.
                deleteItem.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            this.itemList.addItem(deleteItem);
        }
        return this.itemList;
    }

    @Override
    protected final void onLayoutContent() {
        // buildButtons is called twice here, but because of its lazy check both calls return the
        // same list.
        if (buildButtons() != null) {
            List items = buildButtons().getItems();
            // A container is added only for a list of exactly one item; with zero or several
            // items, onLayoutContent adds nothing.
            if (items.size() == 1) {
                // Weight 1 makes the container take all of the toolbar width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                ContainerLayout container = new ContainerLayout(getContext());
                // The item fills the container, which in turn fills the toolbar through the weight
                // set above.
                container.addView((View) items.get(0), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                addView(container, layoutParams);
            }
        }
    }

    @Override
    public final void onThemeChange() {
        // The base theme change runs first and the shelf's nine-patch background is set after it,
        // so any background set by the base call is replaced.
        super.onThemeChange();
        setToolBarBackground(ResTools.getDrawable("novel_shelf_toolbar_bg.9.png"));
    }
}
