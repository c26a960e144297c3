/*
 * Renders one selectable list row and keeps the bound item's selection in step with its check box.
 * bindItem fills the row and sets the box's visibility straight from the edit flag, while
 * animateEditMode slides contentView sideways over the box's space and onEditModeAnimationEnd
 * settles the final layout. Checking the box writes the new state back into the bound
 * INormalListItem, so a later bindItem shows it again. The title colour depends on the item's read
 * flag and is recomputed by both bindItem and onThemeChange.
 */
package com.uc.infoflow.base.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * A row of the record lists: the item's title over its source and date, with a check box that
 * slides in while the list is in edit mode. The check box selects the bound item.
 */
public final class SelectableItemView extends LinearLayout implements NormalCheckBox.OnCheckedChangeListener {
    /**
     * The bound item, kept as Object; the row reads or writes it only when it is an
     * INormalListItem.
     */
    public Object itemData;
    /**
     * Stays -1 until the first bindItem.
     */
    public int position = -1;
    public View contentView;
    public NormalCheckBox checkBox;
    private TextView titleView;
    private TextView infoView;
    private boolean editMode = false;

    public SelectableItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResTools.dpToPxI(15.0f);
        setPadding(padding, ResTools.dpToPxI(12.0f), padding, ResTools.dpToPxI(12.0f));
        this.checkBox = new NormalCheckBox(context);
        this.checkBox.onCheckedChangeListener = this;
        // Starts GONE, so outside edit mode the box takes no width and the content fills the row.
        this.checkBox.setVisibility(View.GONE);
        addView(this.checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0f));
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        content.addView(this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.infoView = new TextView(context);
        this.infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
        this.infoView.setSingleLine(true);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.topMargin = ResTools.dpToPxI(6.0f);
        content.addView(this.infoView, infoParams);
        this.contentView = content;
        // Width 0 with weight 1 gives the content all the space left after the check box.
        addView(this.contentView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        onThemeChange();
    }

    /**
     * Shows the item; an item already read is drawn in the lighter colour.
     */
    public final void bindItem(INormalListItem item, int position, boolean editMode) {
        this.itemData = item;
        this.position = position;
        this.editMode = editMode;
        this.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Clears any translation an edit-mode slide left behind, so a row bound after a slide
        // starts in place.
        this.contentView.setTranslationX(0.0f);
        if (item == null) {
            this.titleView.setText("");
            this.infoView.setText("");
            return;
        }
        this.titleView.setText(item.getItemTitle());
        // The add time is treated as seconds and multiplied by 1000 for DateFormat; a value of 0
        // or below gives an empty date.
        String date = item.getItemAddTime() > 0 ? DateFormat.format("yyyy-MM-dd", item.getItemAddTime() * 1000).toString() : "";
        String source = item.getItemSource();
        // With no source only the date shows; otherwise source and date are joined by two spaces,
        // so a source with no date leaves those two spaces at the end.
        this.infoView.setText(TextUtils.isEmpty(source) ? date : source + "  " + date);
        this.checkBox.setCheckedState(item.isSelected(), false, true);
        this.contentView.setSelected(item.isSelected());
        this.titleView.setTextColor(ResTools.getColor(item.isBeRead() ? "default_gray50" : "default_grayblue"));
    }

    /**
     * Slides the check box in (edit mode) or out; the listener hears the animation.
     */
    public final void animateEditMode(boolean editMode, Animator.AnimatorListener listener) {
        this.editMode = editMode;
        this.checkBox.setVisibility(View.VISIBLE);
        // A box that has not been laid out yet, because it was GONE, reports width 0, so 30dp is
        // used as its width instead.
        float boxWidth = this.checkBox.getWidth() > 0 ? this.checkBox.getWidth() : ResTools.dpToPxI(30.0f);
        // Entering edit mode, the content starts shifted left by the box width, over the now
        // visible box, and slides to 0; leaving, it slides from 0 out to that shift.
        ObjectAnimator animator = editMode ? ObjectAnimator.ofFloat(this.contentView, "translationX", -boxWidth, 0.0f)
                : ObjectAnimator.ofFloat(this.contentView, "translationX", 0.0f, -boxWidth);
        animator.setDuration(200);
        animator.addListener(new EditModeEndListener(this, editMode));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    final void onEditModeAnimationEnd(boolean editMode) {
        // Once the box is GONE after leaving edit mode, the layout itself puts the content where
        // the slide ended, so the translation must return to 0 or the content would be shifted
        // twice.
        this.contentView.setTranslationX(0.0f);
        this.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCheckedChanged(NormalCheckBox checkBox, boolean isChecked) {
        // When the bound item is not an INormalListItem, or nothing is bound, only the row's
        // selected look changes.
        if (this.itemData instanceof INormalListItem) {
            ((INormalListItem) this.itemData).setSelected(isChecked);
        }
        this.contentView.setSelected(isChecked);
    }

    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        this.infoView.setTextColor(ResTools.getColor("default_gray50"));
        // When the constructor calls this, itemData is still null, so the title gets the unread
        // colour.
        boolean read = this.itemData instanceof INormalListItem && ((INormalListItem) this.itemData).isBeRead();
        this.titleView.setTextColor(ResTools.getColor(read ? "default_gray50" : "default_grayblue"));
    }
}
