/*
 * Builds an abstract clickable row for an account management screen. A vertical text column,
 * holding a title and an optional error line, sits at the left, and an arrow image sits at the
 * right, both centred vertically. The constructor only creates and places the views, with ids 1, 2
 * and 3, while onThemeChange applies the background, text sizes and colours. A subclass can add a
 * view between the two with createMiddleLayoutParams, which anchors it to the left of the arrow.
 * setErrorText shows or hides the error line, and setLeftText sets the title.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.annotation.IField;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.util.base.string.StringUtils;

public abstract class AccountMgmtItemView extends RelativeLayout {
    @IField("mLeftTextView")
    protected TextView leftTextView;
    @IField("mErrorView")
    private TextView errorView;
    private LinearLayout textContainer;
    @IField("mRightDrawable")
    protected ImageView rightArrow;

    public AccountMgmtItemView(Context context) {
        super(context);
        // Makes the whole row take presses and clicks, so a listener set on the row fires for a
        // tap anywhere on it.
        setClickable(true);

        // 左 边 的 文 本 容 器 , 包 含 title 和 error 文 本
        textContainer = new LinearLayout(getContext());
        textContainer.setId(2);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams textContainerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textContainerParams.leftMargin = (int) Theme.getDimen(R.dimen.account_mgmt_item_left_view_left_margin);
        addView(textContainer, textContainerParams);

        // 标 题 栏
        leftTextView = new TextView(getContext());
        leftTextView.setId(1);
        leftTextView.setSingleLine();
        // Ellipsizing in the middle keeps both the start and the end of a long title visible.
        leftTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        textContainer.addView(leftTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        errorView = new TextView(getContext());
        errorView.setSingleLine();
        errorView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        errorView.setGravity(Gravity.CENTER_VERTICAL);
        // The error line starts GONE, so it takes no space and the title alone is centred until
        // setErrorText gets non-empty text.
        errorView.setVisibility(GONE);
        textContainer.addView(errorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rightArrow = new ImageView(getContext());
        // createMiddleLayoutParams refers to this id, so changing it detaches a subclass's middle
        // view from the arrow.
        rightArrow.setId(3);
        ResTools.setImageViewDrawable(rightArrow, ResTools.getDrawable("account_mgnt_next.png"));
        LayoutParams rightArrowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightArrowParams.rightMargin = ResTools.getDimenInt(R.dimen.account_mgmt_item_right_view_right_margin);
        addView(rightArrow, rightArrowParams);
    }

    /**
     * Returns fresh params on each call. The middle view's right edge sits left of the arrow,
     * separated by the middle margin, and the view is centred vertically. Nothing keeps it clear
     * of the left text column, so long content can overlap the title.
     */
    protected LayoutParams createMiddleLayoutParams() {
        LayoutParams middleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The arrow has id 3.
        middleParams.addRule(RelativeLayout.LEFT_OF, 3);
        middleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        middleParams.rightMargin = ResTools.getDimenInt(R.dimen.account_mgmt_item_middle_view_right_margin);
        return middleParams;
    }

    /**
     * The constructor sets no background, text size or colour, so this must run before the row
     * looks right.
     */
    public void onThemeChange() {
        setBackgroundDrawable(ResTools.getDrawable("account_mgmt_item_bg_selector.xml"));
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.account_mgmt_item_textsize));
        leftTextView.setTextColor(ResTools.getColor("default_grayblue"));
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.account_mgmt_item_error_tips_textsize));
        errorView.setTextColor(ResTools.getColor("constant_red"));
    }

    /**
     * Null or empty text hides the line but leaves the old text in it. Any other text shows the
     * line under the title, so "Expired" followed by "" hides the line again.
     */
    public final void setErrorText(String msg) {
        if (StringUtils.isEmpty(msg)) {
            errorView.setVisibility(GONE);
        } else {
            errorView.setVisibility(VISIBLE);
            errorView.setText(msg);
        }
    }

    /**
     * Null or empty text is ignored and the previous title stays, so this method cannot clear the
     * title.
     */
    protected final void setLeftText(String text) {
        if (StringUtils.isNotEmpty(text)) {
            leftTextView.setText(text);
        }
    }
}
