/*
 * Keeps the current index and total count and rebuilds the text from them on each setter call. The
 * slide offset only sets the view's alpha.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.uc.base.util.temp.ResTools;

/**
 * Shows which picture of how many is in view, as "3/10"; while the pictures slide it fades with
 * the offset.
 */
public class PicIndexIndicator extends android.widget.TextView {
    private int currentIndex;
    private int totalCount;

    public PicIndexIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        onThemeChanged();
    }

    public final void setCurrentIndex(int index) {
        this.currentIndex = index;
        updateText();
    }

    public final void setTotalCount(int count) {
        this.totalCount = count;
        updateText();
    }

    /**
     * The pictures have slid by the fraction of a page; the count fades out towards half a page.
     */
    public final void setSlideOffset(float offset) {
        // e.g. offset 0.2 gives alpha 0.6; an offset of 0.5 or more in either direction gives 0,
        // fully hidden.
        float away = Math.min(1f, Math.abs(offset) * 2f);
        setAlpha(1f - away);
    }

    private void updateText() {
        // A total of zero or less clears the text; otherwise the index is shown exactly as set,
        // e.g. index 3 of 10 reads "3/10".
        setText(this.totalCount > 0 ? this.currentIndex + "/" + this.totalCount : "");
    }

    public void onThemeChanged() {
        setTextColor(ResTools.getColor("default_white"));
    }
}
