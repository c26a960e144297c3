/*
 * Builds a lock-screen message card in code: a white rounded box holding a bold single-line title
 * over up to two lines of grey body text. A 55 dp rounded, stroked image sits at the card's left
 * so that half of it overlaps the box. The image and both text views are kept in package-visible
 * fields so their content can be set after construction.
 */
package com.uc.base.push.lockscreen;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.RoundRectImageView;

public class PushLockScrMsgView extends FrameLayout {
    RoundRectImageView imageView;
    TextView titleView;
    TextView contentView;

    public PushLockScrMsgView(Context context) {
        super(context);
        init();
    }

    public PushLockScrMsgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public PushLockScrMsgView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        int dpToPxI = ResTools.dpToPxI(55.0f);
        ShapeDrawable roundRectShapeDrawable = CustomizedUiUtils.getRoundRectShapeDrawable(15, ResTools.getColor("constant_white"));
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setBackgroundDrawable(roundRectShapeDrawable);
        // The left padding adds half the image size to the 10 dp inset so the text starts clear of
        // the overlapping image. At one pixel per dp this is 10 + 55 / 2 = 10 + 27 = 37 px.
        relativeLayout.setPadding(ResTools.dpToPxI(10.0f) + (dpToPxI / 2), ResTools.dpToPxI(6.0f), ResTools.dpToPxI(10.0f), ResTools.dpToPxI(6.0f));
        relativeLayout.setMinimumHeight(ResTools.dpToPxI(67.0f));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shifting the box right by half the image size leaves the image's left half outside the
        // box.
        layoutParams.leftMargin = dpToPxI / 2;
        addView(relativeLayout, layoutParams);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text block centres within the box's 67 dp minimum height.
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout.addView(linearLayout, layoutParams2);
        this.titleView = new TextView(getContext());
        // The already converted dp value is not scaled again.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.dpToPxI(18.0f));
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextColor(ResTools.getColor("default_gray75"));
        this.titleView.getPaint().setFakeBoldText(true);
        this.titleView.setPadding(0, ResTools.dpToPxI(2.0f), 0, 0);
        linearLayout.addView(this.titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentView = new TextView(getContext());
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.dpToPxI(16.0f));
        // Body text stops after two lines with an ellipsis and uses 1.1 times the normal line
        // spacing.
        this.contentView.setMaxLines(2);
        this.contentView.setLineSpacing(0.0f, 1.1f);
        this.contentView.setEllipsize(TextUtils.TruncateAt.END);
        this.contentView.setTextColor(ResTools.getColor("default_gray50"));
        linearLayout.addView(this.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.imageView = new RoundRectImageView(getContext(), null, true);
        this.imageView.enableStroke();
        this.imageView.setCornerRadius(15);
        this.imageView.strokePaint.setColor(ResTools.getColor("constant_black25"));
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(dpToPxI, dpToPxI);
        // The 6 dp top margin matches the box's top padding, so the image's top lines up with the
        // top of the text area.
        layoutParams3.topMargin = ResTools.dpToPxI(6.0f);
        // The image is added after the box, so it is drawn on top where the two overlap.
        addView(this.imageView, layoutParams3);
    }
}
