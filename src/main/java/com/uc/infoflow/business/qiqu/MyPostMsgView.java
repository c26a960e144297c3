/*
 * Builds a full-size panel with centered gray tip text and, 56dp above the bottom, a 206dp-wide
 * post button. The button is a yellow rounded bar with a mirrored arrow at its lower left and a
 * next arrow at its lower right. Everything is built in the constructor; a tap anywhere on the
 * button group goes to PostButtonClickListener, and uiObserver, assigned last, is where that
 * panel's actions are sent.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class MyPostMsgView extends FrameLayout {
    private RelativeLayout titleLayout = new RelativeLayout(getContext());
    TextView tipsText = new TextView(getContext());
    private FrameLayout buttonContainer;
    TextView postButton;
    ImageView arrowUpView;
    ImageView arrowNextView;
    IUiObserver uiObserver;

    public MyPostMsgView(Context context, IUiObserver obs) {
        super(context);
        this.tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.commen_textsize_14dp));
        this.tipsText.setText(ResTools.getUCString(R.string.qiqu_my_post_msg_tips));
        this.tipsText.setTextColor(ResTools.getColor("default_grayblue"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.titleLayout.addView(this.tipsText, lp);
        LayoutParams innerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        innerParams.gravity = Gravity.CENTER;
        // Added with FrameLayout's default MATCH_PARENT layout params, so the tip text is centered
        // within the whole view.
        addView(this.titleLayout);
        this.buttonContainer = new FrameLayout(getContext());
        this.postButton = new TextView(getContext());
        this.postButton.setText(ResTools.getUCString(R.string.qiqu_my_post_msg_button));
        this.postButton.setTextColor(ResTools.getColor("default_white"));
        this.postButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.commen_textsize_17dp));
        this.postButton.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(30.0f), ResTools.getColor("constant_yellow")));
        this.postButton.setGravity(Gravity.CENTER);
        // A 48dp-tall bar pinned to the container's bottom; its 5dp left margin leaves the bar's
        // left edge just inside the arrow placed at bottom-left.
        LayoutParams postButtonParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(48.0f));
        postButtonParams.gravity = Gravity.BOTTOM;
        postButtonParams.leftMargin = ResTools.dpToPxI(5.0f);
        this.buttonContainer.addView(this.postButton, postButtonParams);
        this.arrowUpView = new ImageView(getContext());
        this.arrowUpView.setImageDrawable(ResTools.getDrawable("xiaojian_up.png"));
        // A Y-rotation of 180 degrees mirrors the up arrow horizontally.
        ViewHelper.setRotationY(this.arrowUpView, 180.0f);
        LayoutParams arrowUpParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowUpParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        this.buttonContainer.addView(this.arrowUpView, arrowUpParams);
        this.arrowNextView = new ImageView(getContext());
        this.arrowNextView.setImageDrawable(ResTools.getDrawable("account_mgnt_next.png"));
        LayoutParams arrowNextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowNextParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        arrowNextParams.rightMargin = ResTools.dpToPxI(6.0f);
        // Sits inside the bar's right end: 6dp from the right edge and 8dp above the bottom.
        arrowNextParams.bottomMargin = ResTools.dpToPxI(8.0f);
        this.buttonContainer.addView(this.arrowNextView, arrowNextParams);
        // The group is 206dp wide with its height wrapping its children, and it is centered
        // horizontally 56dp above this view's bottom.
        LayoutParams buttonParams = new LayoutParams(ResTools.dpToPxI(206.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        buttonParams.bottomMargin = ResTools.dpToPxI(56.0f);
        addView(this.buttonContainer, buttonParams);
        // The listener sits on the container, so taps on the arrows count as well as taps on the
        // bar.
        this.buttonContainer.setOnClickListener(new PostButtonClickListener(this));
        this.uiObserver = obs;
    }
}
