/*
 * Shows a centred tag for a group's time. Callers put the text into textView and the value into
 * timeText, then call refreshView, which hides the tag when timeText is null or empty.
 */
package com.uc.infoflow.business.wemedia.homepage.view.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * The time a group of messages was sent, centred above the group in a small rounded tag.
 */
public class HomepageTagView extends BaseItemView {
    public final TextView textView;
    /** The time text shown; refreshView shows the tag only when there is one. */
    public String timeText;

    public HomepageTagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = ResTools.dpToPxI(8.0f);
        // The padding is vertical only: the row keeps dpToPxI(8) above and below, so with the tag
        // hidden it still measures twice dpToPxI(8) high.
        setPadding(0, padding, 0, padding);
        this.textView = new TextView(context);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11.0f));
        int tagPadding = ResTools.dpToPxI(6.0f);
        this.textView.setPadding(tagPadding, ResTools.dpToPxI(2.0f), tagPadding, ResTools.dpToPxI(2.0f));
        addView(this.textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        onThemeChange();
    }

    public final void refreshView() {
        // Reads timeText only to choose the visibility; it never copies it into textView.
        this.textView.setVisibility(this.timeText == null || this.timeText.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onThemeChange() {
        this.textView.setTextColor(ResTools.getColor("default_white"));
        // Only the tag is coloured; the row itself gets no background here.
        this.textView.setBackgroundColor(ResTools.getColor("default_gray25"));
    }
}
