/*
 * Keeps labels and tags in two parallel lists, filled by addItem and cleared by reset. show builds
 * a fresh column of rows from them each time. It pops the column up at the bottom-left of the
 * activity window, raised by offsetY plus the toolbar height. A tap on a row closes the popup
 * first and then hands that row's tag to popMenuListener.
 */
package com.uc.framework.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

import java.util.ArrayList;

/**
 * A small menu popped up over a bottom menu bar: a column of labels, each standing for a tag the
 * listener gets back when it is tapped.
 */
public class PopMenu {

    public interface IPopMenuListener {
        void onPopMenuItemClick(Object tag);
    }

    public IPopMenuListener popMenuListener;
    private final Context context;
    /**
     * Labels and tags are always added and cleared together, so index i in one list matches index
     * i in the other.
     */
    private final ArrayList<String> labels = new ArrayList<String>();
    private final ArrayList<Object> tags = new ArrayList<Object>();
    private int offsetX;
    private int offsetY;
    private PopupWindow popup;

    public PopMenu(Context context) {
        this.context = context;
    }

    /**
     * x from the window's left edge; y above the bottom menu bar.
     */
    public final void setPosition(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Drops the items (and closes the menu if it is up).
     */
    public final void reset() {
        hide();
        this.labels.clear();
        this.tags.clear();
    }

    public final void addItem(String label, Object tag) {
        this.labels.add(label);
        this.tags.add(tag);
    }

    public final void show() {
        // Nothing is shown without an Activity window to anchor to, or with no items; the call
        // just returns.
        if (!(this.context instanceof Activity) || ((Activity) this.context).getWindow() == null || this.labels.isEmpty()) {
            return;
        }
        // Any popup still up is closed first, so this menu never has more than one popup at a
        // time.
        hide();
        LinearLayout list = new LinearLayout(this.context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(ResTools.getColor("default_white"));
        int padding = ResTools.dpToPxI(12.0F);
        for (int i = 0; i < this.labels.size(); i++) {
            // Captured per row, so each click listener hands back its own tag.
            final Object tag = this.tags.get(i);
            android.widget.TextView row = new android.widget.TextView(this.context);
            row.setText(this.labels.get(i));
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            row.setTextColor(ResTools.getColor("default_dark"));
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is hidden before the callback, so a listener that calls show again
                    // keeps its new popup.
                    hide();
                    if (popMenuListener != null) {
                        popMenuListener.onPopMenuItemClick(tag);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.popup = new PopupWindow(list, ResTools.dpToPxI(90.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background drawable, together with outside-touchable, lets a tap outside
        // the popup close it.
        this.popup.setBackgroundDrawable(new ColorDrawable(0));
        this.popup.setOutsideTouchable(true);
        View decor = ((Activity) this.context).getWindow().getDecorView();
        // With BOTTOM gravity the y offset counts up from the window's bottom; e.g. y 20 with a
        // 48px toolbar puts the menu's bottom edge 68px up.
        this.popup.showAtLocation(decor, Gravity.BOTTOM | Gravity.LEFT, this.offsetX, this.offsetY + ResTools.getDimenInt(R.dimen.toolbar_height));
    }

    /**
     * May be called whether or not a popup is up, and always leaves popup null.
     */
    public final void hide() {
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
        this.popup = null;
    }
}
