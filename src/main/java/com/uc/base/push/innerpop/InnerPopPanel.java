/*
 * Vertical panel with a one-line title and a summary of up to two lines, padded at the top by the
 * status bar height so its text sits below the bar. Touches on the title are consumed, and an up
 * event at the title's right edge calls the ignore listener. onThemeChanged draws a small yellow
 * bar beside the title and reapplies the colours; the constructor calls it once, and
 * InnerPopHandler calls it again on each theme change.
 */
package com.uc.base.push.innerpop;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.push.PushMessage;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class InnerPopPanel extends LinearLayout implements View.OnTouchListener {
    TextView titleView;
    PushMessage pushMessage;
    TextView summaryView;
    OnIgnoreClickListener ignoreClickListener;

    public InnerPopPanel(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // Top padding adds the status bar height, e.g. at density 3, 10 dp is 30 px, and with a 72
        // px bar the padding is 102 px.
        int topPadding = ResTools.dpToPxI(10.0f) + SystemUtils.getStatusBarHeight();
        setPadding(ResTools.dpToPxI(12.0f), topPadding, ResTools.dpToPxI(12.0f), ResTools.dpToPxI(16.0f));
        this.titleView = new TextView(context);
        // The unit matches the pixel value returned by getDimenInt.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.commen_textsize_14dp));
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(Gravity.CENTER_VERTICAL);
        // The title row has a fixed 32 dp height, while the summary below wraps its content.
        LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(32.0f));
        addView(this.titleView, layoutParams);
        this.summaryView = new TextView(context);
        this.summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.commen_textsize_15dp));
        this.summaryView.setMaxLines(2);
        this.summaryView.setEllipsize(TextUtils.TruncateAt.END);
        this.summaryView.setGravity(Gravity.CENTER_VERTICAL);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(this.summaryView, layoutParams);
        this.titleView.setOnTouchListener(this);
        onThemeChanged();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A tap on the right-hand compound area of the title counts as "ignore"
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() >= this.titleView.getWidth() - this.titleView.getTotalPaddingRight() && this.ignoreClickListener != null) {
            this.ignoreClickListener.onIgnoreClick();
        }
        // Returning true consumes every touch on the title, so the title view's own touch handling
        // never sees these events.
        return true;
    }

    public final void onThemeChanged() {
        // The left compound drawable is a 3 dp wide bar as tall as the 14dp text size; setBounds
        // is needed because setCompoundDrawables uses the bounds as given.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(ResTools.getColor("constant_yellow"));
        shapeDrawable.setBounds(0, 0, ResTools.dpToPxI(3.0f), ResTools.getDimenInt(R.dimen.commen_textsize_14dp));
        this.titleView.setCompoundDrawables(shapeDrawable, null, null, null);
        this.titleView.setCompoundDrawablePadding(ResTools.dpToPxI(3.0f));
        this.titleView.setTextColor(ResTools.getColor("constant_yellow"));
        this.summaryView.setTextColor(ResTools.getColor("constant_white"));
        setBackgroundColor(ResTools.getColor("default_dark"));
    }

    interface OnIgnoreClickListener {
        void onIgnoreClick();
    }
}
