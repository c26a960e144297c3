/*
 * Builds a horizontal bar with a one-line guide text that takes all leftover width and a padded
 * button sized to its text, both at 12dp. Code outside sets the public target, updateTime and
 * clickListener fields. UserGuideClickListener reads target and the card field when a tap comes
 * in. The constructor sets no colors, so onThemeChange must run before the texts and bar have any.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * Guide row under an article card: a line telling the user where the card leads and a button
 * that goes there.
 */
public final class UserGuideBarView extends LinearLayout {
    public final TextView guideTextView;
    public final TextView confirmButton;
    /** Where the guide leads, a url. */
    public String target;
    /** Update time of the article the guide belongs to. */
    public long updateTime;
    public View.OnClickListener clickListener;
    /**
     * Package-visible so UserGuideClickListener can pass actions to the card this bar was built
     * for.
     */
    final AbstractInfoFlowCard card;

    public UserGuideBarView(Context context, AbstractInfoFlowCard card) {
        super(context);
        this.card = card;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.guideTextView = new TextView(context);
        this.guideTextView.setSingleLine(true);
        this.guideTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.guideTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
        // Width 0 with weight 1 lets the text take whatever the button leaves, and END ellipsizing
        // cuts it when it is too long.
        addView(this.guideTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        this.confirmButton = new TextView(context);
        this.confirmButton.setSingleLine(true);
        this.confirmButton.setGravity(Gravity.CENTER);
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
        int padding = ResTools.dpToPxI(8.0f);
        this.confirmButton.setPadding(padding, 0, padding, 0);
        // MATCH_PARENT height makes the button as tall as the bar, and its text is centered inside
        // it.
        addView(this.confirmButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void onThemeChanged() {
        this.guideTextView.setTextColor(ResTools.getColor("default_gray50"));
        this.confirmButton.setTextColor(ResTools.getColor("default_grayblue"));
        setBackgroundColor(ResTools.getColor("default_background_gray"));
    }
}
