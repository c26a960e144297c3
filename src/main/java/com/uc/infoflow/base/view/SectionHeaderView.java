/*
 * Styled once in its constructor as a section title row: vertically centred text with dp-based
 * padding and gray colors. The colors are read at construction, so they don't follow a later theme
 * switch.
 */
package com.uc.infoflow.base.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * The title row of a section of a sectioned list (today, yesterday, ...).
 */
public final class SectionHeaderView extends TextView {

    public SectionHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
        int padding = ResTools.dpToPxI(15.0f);
        setPadding(padding, ResTools.dpToPxI(6.0f), padding, ResTools.dpToPxI(6.0f));
        setTextColor(ResTools.getColor("default_gray50"));
        setBackgroundColor(ResTools.getColor("default_gray10"));
    }

    public final void setTitle(String title) {
        setText(title);
    }
}
