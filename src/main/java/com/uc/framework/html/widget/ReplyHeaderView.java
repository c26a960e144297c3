/*
 * Horizontal section header: a 2x20 dp accent bar, then a bold single-line title that fills the
 * remaining width, ends with an ellipsis and defaults to the comment_all_replies string.
 * Subclasses add views after the title through addExtraViews. Colors are applied only by
 * onThemeChanged, which the constructor does not call.
 */
package com.uc.framework.html.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public class ReplyHeaderView extends LinearLayout {

    private TextView titleView;
    private View accentBar;

    public ReplyHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        accentBar = new View(getContext());
        LinearLayout.LayoutParams aparams = new LinearLayout.LayoutParams(ResTools.dpToPxI(2.0f), ResTools.dpToPxI(20.0f));
        aparams.rightMargin = ResTools.dpToPxI(8.0f);
        aparams.leftMargin = ResTools.getDimenInt(R.dimen.comment_margin_left);
        this.addView(accentBar, aparams);

        titleView = new TextView(getContext());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The size is given in pixels from dpToPxI, so it stays at 15 dp and does not follow the
        // user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(15.0f));
        titleView.setSingleLine();
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText(ResTools.getUCString(R.string.comment_all_replies));
        // Zero width with weight 1 lets the title take the space left by the bar and any extra
        // views.
        this.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        addExtraViews();
    }

    /**
     * Called from this class's constructor, before a subclass's own field initializers and
     * constructor body run. Overrides may rely only on state that already exists at that point.
     */
    protected void addExtraViews() {

    }

    public final void setTitle(String newTitle) {
        titleView.setText(newTitle);
    }

    public final void onThemeChanged() {
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        accentBar.setBackgroundColor(ResTools.getColor("constant_yellow"));
    }

}
