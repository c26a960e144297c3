/*
 * Right-aligned row of TitleBarItem views for a title bar. setItems rebuilds the row from a list
 * and wires every item to one shared ActionBarClickListener. That listener hands the clicked item
 * to the ActionBarListener given at construction. onThemeChange asks each stored item to reload
 * its resources.
 */
package com.uc.framework.ui.widget.titlebar.actionbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.titlebar.TitleBarItem;
import com.uc.infoflow.R;

import java.util.List;

/**
 * 右侧的按钮
 */
public abstract class ActionBar extends android.widget.LinearLayout {

    public static interface ActionBarListener {
        /**
         * 右侧 Item 被点击了
         *
         * @param v
         */
        public void onActionBarItemClick(TitleBarItem v);
    }

    ActionBarListener listener;

    /**
     * 点击事件监听，点击时将被点击的 item 传给 listener
     */
    protected View.OnClickListener itemClickListener;

    public List items;

    public ActionBar(Context context, ActionBarListener listener) {
        super(context);
        this.listener = listener;
        this.itemClickListener = new ActionBarClickListener(this);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    /**
     * 实现子类需要提供Item
     *
     * @param items
     */
    public final void setItems(List items) {
        // Old views are dropped before the new list is checked, so passing null or an empty list
        // clears the bar.
        removeAllViews();
        this.items = items;

        if (items == null || items.size() == 0) {
            return;
        }

        int TitileActionItemLeftGaping = ResTools
                .getDimenInt(R.dimen.action_bar_margin);
        for (Object item : this.items) {
            // Every element must be a TitleBarItem, or this cast throws ClassCastException.
            TitleBarItem barItem = (TitleBarItem) item;

            LinearLayout.LayoutParams Layout = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The action_bar_margin gap goes on the left of every item, the first one included,
            // and items fill the bar's height.
            Layout.setMargins(TitileActionItemLeftGaping, 0, 0, 0);
            barItem.setLayoutParams(Layout);
            addView(barItem);
            barItem.setOnClickListener(itemClickListener);
        }
    }

    public final void onThemeChange() {
        // Works on the list last passed to setItems; there is nothing to do when it is null or
        // empty.
        if (items == null || items.size() == 0) {
            return;
        }

        for (Object item : items) {
            TitleBarItem barItem = (TitleBarItem) item;
            barItem.initResource();
        }
    }
}
