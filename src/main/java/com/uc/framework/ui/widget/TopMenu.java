/*
 * Builds a fresh popup from the stored MenuItem list on every show and places it from the activity
 * window's top right by the stored offsets. setMenuItems and setOffset only store values, which
 * take effect at the next show. A tap on a row flips a checkable item's isChecked, closes the
 * popup and then passes the item's id to the callback.
 */
package com.uc.framework.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.uc.base.util.temp.ResTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu that drops from a window's title bar at the top right: a column of entries, some of
 * them with a check; a tap closes it and tells the callback the entry's id.
 */
public class TopMenu {

    /**
     * Hears which entry was picked.
     */
    public interface IMenuPanelCallback {
        void onMenuItemClick(int itemId);
    }

    public static class MenuItem {
        public String title;
        public int id;
        public boolean isCheckable;
        public boolean isChecked;

        /**
         * isCheckable and isChecked start false.
         */
        public static MenuItem create(String title, int id) {
            MenuItem item = new MenuItem();
            item.title = title;
            item.id = id;
            return item;
        }
    }

    private final Context context;
    private final ArrayList<MenuItem> items = new ArrayList<MenuItem>();
    private IMenuPanelCallback callback;
    private int rightOffset;
    private int topOffset;
    private PopupWindow popup;

    public TopMenu(Context context) {
        this.context = context;
    }

    public final void setMenuItems(List<MenuItem> menuItems, IMenuPanelCallback callback) {
        // The menu keeps its own list, but the MenuItem objects are the caller's, so a tap's
        // change to isChecked is also seen through the caller's references.
        this.items.clear();
        // A null list empties the menu, after which show does nothing.
        if (menuItems != null) {
            this.items.addAll(menuItems);
        }
        this.callback = callback;
    }

    /**
     * Distance from the right edge and from the top of the window.
     */
    public final void setOffset(int right, int top) {
        this.rightOffset = right;
        this.topOffset = top;
    }

    public final void setPosition(int right, int top) {
        // Does exactly what setOffset does.
        setOffset(right, top);
    }

    public final void show() {
        // Nothing is shown unless the context is an Activity with a window and there is at least
        // one item.
        if (!(this.context instanceof Activity) || ((Activity) this.context).getWindow() == null || this.items.isEmpty()) {
            return;
        }
        // Any popup already up is closed first, so only one exists at a time.
        dismiss();
        LinearLayout list = new LinearLayout(this.context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(ResTools.getColor("default_white"));
        // Example: each row gets 16dp on its sides and 8dp above and below.
        int padding = ResTools.dpToPxI(16.0F);
        for (final MenuItem item : this.items) {
            View row;
            // Checkable items become CheckBoxes that show isChecked and the rest become plain text
            // views; both are then styled the same way through the TextView cast.
            if (item.isCheckable) {
                CheckBox box = new CheckBox(this.context);
                box.setChecked(item.isChecked);
                box.setText(item.title);
                row = box;
            } else {
                android.widget.TextView text = new android.widget.TextView(this.context);
                text.setText(item.title);
                row = text;
            }
            ((android.widget.TextView) row).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            ((android.widget.TextView) row).setTextColor(ResTools.getColor("default_dark"));
            ((android.widget.TextView) row).setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isCheckable) {
                        // This changes the stored item, so the next show draws the new state.
                        item.isChecked = !item.isChecked;
                    }
                    // The popup closes before the callback runs, so a callback that calls show
                    // gets a fresh popup.
                    dismiss();
                    if (callback != null) {
                        callback.onMenuItemClick(item.id);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background drawable set and outside touches allowed, a tap outside the popup
        // closes it.
        this.popup.setBackgroundDrawable(new ColorDrawable(0));
        this.popup.setOutsideTouchable(true);
        View decor = ((Activity) this.context).getWindow().getDecorView();
        // With TOP|RIGHT gravity, rightOffset is measured from the window's right edge and
        // topOffset from its top.
        this.popup.showAtLocation(decor, Gravity.TOP | Gravity.RIGHT, this.rightOffset, this.topOffset);
    }

    public final void dismiss() {
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
        // The field is cleared even when the popup is not showing, so calling dismiss twice does
        // no harm.
        this.popup = null;
    }
}
