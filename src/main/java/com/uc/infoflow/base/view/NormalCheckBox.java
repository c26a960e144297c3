/*
 * ImageView acting as a check box: it keeps the state itself and is its own click listener. Every
 * click flips the state, redraws and notifies. setCheckedState can set the state without
 * notifying, as rows do when binding.
 */
package com.uc.infoflow.base.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;

/**
 * A check box drawn with the theme's check picture: shown when checked, hidden otherwise. A click
 * toggles it and tells the listener.
 */
public final class NormalCheckBox extends ImageView implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NormalCheckBox checkBox, boolean isChecked);
    }

    public OnCheckedChangeListener onCheckedChangeListener;
    private boolean checked = false;

    public NormalCheckBox(Context context) {
        super(context);
        setOnClickListener(this);
        int padding = ResTools.dpToPxI(4.0f);
        setPadding(padding, padding, padding, padding);
        refreshDrawable();
    }

    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * notify tells the listener of the new state; refresh redraws the box at once.
     */
    public final void setCheckedState(boolean checked, boolean notify, boolean refresh) {
        // The listener is told even when the state doesn't change. With refresh false, the picture
        // keeps showing the old state until a later refresh.
        this.checked = checked;
        if (refresh) {
            refreshDrawable();
        }
        if (notify && this.onCheckedChangeListener != null) {
            this.onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public final void onClick(View view) {
        setCheckedState(!this.checked, true, true);
    }

    private void refreshDrawable() {
        // Both pictures are looked up on each refresh, so the check picture matches the day or
        // night mode current at that moment. Unchecked shows only the background box.
        setBackgroundDrawable(ResTools.getDrawable("checkbox_bg.png"));
        setImageDrawable(this.checked ? ResTools.getDrawable(ResTools.isDayMode() ? "check.png" : "check_wt.png") : null);
    }
}
