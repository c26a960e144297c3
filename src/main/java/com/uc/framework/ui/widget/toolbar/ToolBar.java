/*
 * Lays a tool bar's children out from an item container. layoutAll runs on first attach, or at
 * once when the container changes while attached. The laidOut flag makes sure a change made before
 * attach is laid out exactly once. Each ToolBarItem's click goes to onClick, which forwards it to
 * the listener only when the item is enabled.
 */
package com.uc.framework.ui.widget.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A tool bar built from a list of items. By default the items share the bar's width; a bar with
 * customLayout set lays them out itself in layoutItems/onLayoutContent. The items are laid out
 * when the bar is first attached, or at once when they change later.
 */
public class ToolBar extends BaseToolBar implements View.OnClickListener {
    protected ToolBarItemContainer itemContainer;
    protected ToolBarItemList itemList;
    protected boolean customLayout;
    private boolean laidOut;

    public ToolBar(Context context) {
        super(context);
        // Sets the themed background as soon as the bar is built.
        onThemeChange();
    }

    public ToolBar(Context context, byte style) {
        this(context);
    }

    public final void setItemContainer(ToolBarItemContainer container) {
        this.itemContainer = container;
        relayoutIfAttached();
    }

    public final void setItems(ToolBarItemList items) {
        this.itemList = items;
        // The list is kept both as itemList and as the container that layoutAll reads from.
        this.itemContainer = items;
        relayoutIfAttached();
    }

    public final ToolBarItemContainer getItemContainer() {
        return this.itemContainer;
    }

    private void relayoutIfAttached() {
        // Cleared even when not attached, so onAttachedToWindow knows a layout is still owed.
        this.laidOut = false;
        if (getWindowToken() != null) {
            layoutAll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.laidOut) {
            layoutAll();
        }
    }

    private void layoutAll() {
        this.laidOut = true;
        // The bar is rebuilt from nothing, so items dropped from the container also leave the bar.
        removeAllViews();
        List<View> items = this.itemContainer == null ? null : this.itemContainer.getItems();
        if (items != null) {
            for (View item : items) {
                // An item still attached to another parent would make addView throw, so it is
                // detached first, even on a customLayout bar.
                if (item.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) item.getParent()).removeView(item);
                }
                if (item instanceof ToolBarItem) {
                    item.setOnClickListener(this);
                }
            }
        }
        // With customLayout, the bar adds no items itself; layoutItems and then onLayoutContent
        // must place them.
        if (this.customLayout) {
            layoutItems();
            onLayoutContent();
        } else if (items != null) {
            for (View item : items) {
                // A width of 0 with weight 1 splits the width evenly: four items on a 360-pixel
                // bar get 90 pixels each.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
                addView(item, params);
            }
        }
    }

    /**
     * Lays the items out, for a bar with customLayout.
     */
    protected void layoutItems() {
    }

    protected void onLayoutContent() {
    }

    @Override
    public void onClick(View v) {
        // Plain views and disabled items never reach the listener, and neither does any click
        // while the listener is null.
        if (this.listener != null && v instanceof ToolBarItem && v.isEnabled()) {
            this.listener.onToolBarItemClick((ToolBarItem) v);
        }
    }
}
