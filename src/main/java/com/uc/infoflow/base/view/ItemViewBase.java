/*
 * Horizontal row built in the constructor: a hidden NormalCheckBox, then a weighted RelativeLayout
 * that subclasses fill. setupItem runs on each bind: it records the item and position, shows the
 * box in select mode and hands the item to bindData. A toggle by the user then goes back through
 * onCheckedChanged, first to the item and then to the observer.
 */
package com.uc.infoflow.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

/**
 * A list row of a record list: a check box shown in select mode, then the content a subclass
 * builds in initContent and fills in bindData. Checking the box selects the item and tells the
 * observer (action 381).
 */
public abstract class ItemViewBase extends LinearLayout implements NormalCheckBox.OnCheckedChangeListener {
    /**
     * Set by the list's owner; without it a toggle still updates the item but reports nothing.
     */
    public IUiObserver uiObserver;
    protected INormalListItem currentItem;
    /**
     * The position passed to setupItem; the observer receives it as ITEM_INDEX.
     */
    protected int position = -1;
    protected NormalCheckBox checkBox;
    protected RelativeLayout contentLayout;

    public ItemViewBase(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResTools.dpToPxI(15.0f);
        setPadding(padding, ResTools.dpToPxI(12.0f), padding, ResTools.dpToPxI(12.0f));
        this.checkBox = new NormalCheckBox(context);
        // This is a field assignment, not a setter, so the row itself is the box's one listener.
        this.checkBox.onCheckedChangeListener = this;
        this.checkBox.setVisibility(View.GONE);
        addView(this.checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.contentLayout = new RelativeLayout(context);
        // Width 0 with weight 1 makes the content take all the width the check box leaves, which
        // is the full row while the box is GONE.
        addView(this.contentLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        // Runs inside this constructor, before any subclass field initializers, so initContent
        // can't rely on subclass fields set in their declarations or constructors.
        initContent(this.contentLayout);
        // This overridable call also runs before subclass initialization, so overrides must cope
        // with their own fields still unset.
        onThemeChange();
    }

    /** Builds the row's content views into the given layout; runs once, from the constructor. */
    public abstract void initContent(RelativeLayout relativeLayout);

    public abstract void bindData(INormalListItem item);

    /**
     * Binds the item at the position; in select mode the check box shows the item's selection.
     */
    public final void setupItem(INormalListItem item, int position, boolean selectMode) {
        this.currentItem = item;
        this.position = position;
        this.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        if (item != null) {
            // notify is false, so binding doesn't count as a toggle: nothing is written back to
            // the item and no action 381 is sent. A null item leaves the box state and the content
            // showing the previous binding.
            this.checkBox.setCheckedState(item.isSelected(), false, true);
            bindData(item);
        }
    }

    @Override
    public final void onCheckedChanged(NormalCheckBox checkBox, boolean isChecked) {
        if (this.currentItem != null) {
            // The item is updated before the observer is told, so a handler that reads the item
            // sees the new selection.
            this.currentItem.setSelected(isChecked);
        }
        if (this.uiObserver != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.ITEM_INDEX, this.position);
            this.uiObserver.handleAction(381, params, null);
            // Recycled right after handleAction returns, so the observer must not keep the Params.
            params.recycle();
        }
    }

    public void onThemeChange() {
        // The color is read at each call, so it follows the theme current then. Overrides should
        // call super to keep the background.
        setBackgroundColor(ResTools.getColor("default_white"));
    }
}
