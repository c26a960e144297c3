/*
 * Comment toolbar button that shows the comment count as a small badge over the icon. refreshCount
 * is called from refreshIcon and updateIconDrawable. It picks the icon variant from count, adds
 * the badge view on first use, and formats the text through getStyleableStringInternal. count is
 * read at refresh time, so it must be set before a refresh, and createIconView must run first
 * because it creates countView.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.util.base.string.StringUtils;

import java.text.DecimalFormat;

/**
 *评论按钮（有评论数）
 */
public final class ToolbarCommentCount extends CommentItemData {

    private TextView countView;
    /**
     * Decimal integer text such as 0 or 12345; any non-empty value must parse as an int, because
     * Integer.valueOf throws NumberFormatException otherwise.
     */
    String count;

    public ToolbarCommentCount(Context context) {
        super(context);
    }

    @Override
    protected final void createIconView() {
        super.createIconView();
        this.countView = new TextView(getContext());
    }

    @Override
    protected final void refreshIcon() {
        super.refreshIcon();
        refreshCount();
    }

    /**
     * 刷新count属性
     */
    final void refreshCount() {
        // Nothing happens while count is null or empty or countView has not been created.
        if (!StringUtils.isEmpty(count) && this.countView != null) {
            // The trimmed value is stored back, so spaces around the number are dropped before any
            // parsing.
            count = count.trim();

            String imageName = this.itemData.iconName;
            if (imageName != null) {
                // For example, iconName comment.png splits into comment and .png. A count of 0
                // loads comment.png and any other count loads comment_1.png, each falling back to
                // a fixed default file when missing. A name without a dot leaves the icon
                // unchanged.
                int dotIndex = imageName.indexOf(".");
                if (dotIndex != -1) {
                    String baseName = imageName.substring(0, dotIndex);
                    String extension = imageName.substring(dotIndex, imageName.length());
                    Drawable iconDrawable;
                    if ("0".equals(count)) {
                        iconDrawable = ResTools.getXxhdpiDrawable(baseName + extension, itemData.iconDir);
                        if (iconDrawable == null) {
                            iconDrawable = ResTools.getXxhdpiDrawable("infoflow_toolbar_comment.png", itemData.iconDir);
                        }
                        iconView.setImageDrawable(iconDrawable);
                    } else {
                        iconDrawable = ResTools.getXxhdpiDrawable(baseName + "_1" + extension, itemData.iconDir);
                        if (iconDrawable == null) {
                            iconDrawable = ResTools.getXxhdpiDrawable("infoflow_toolbar_comment_1.png", itemData.iconDir);
                        }
                        iconView.setImageDrawable(iconDrawable);
                    }
                }
            }

            // Only the exact text 0 hides the badge; any other value shows it.
            if ("0".equals(count)) {
                this.countView.setVisibility(GONE);
            } else {
                this.countView.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams countViewLP = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Counts of 10000 and up use the smaller text size, the same range that gets the
                // shortened 万 form.
                if(Integer.valueOf(count).intValue() >= 10000){
                    this.countView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            ResTools.getDimenInt(R.dimen.infoflow_toolbar_item_comment_num_s));
                }else{
                    this.countView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, 
                            ResTools.getDimenInt(R.dimen.infoflow_toolbar_item_comment_num));
                }
                // The typeface is loaded from assets again on every refresh.
                this.countView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/tccm.ttf")); 
                this.countView.setTextColor(ResTools.getColor("constant_yellow"));
                // The badge is added, and the icon pinned to the bottom, only once. Later
                // refreshes reuse the attached view and discard countViewLP.
                if (this.countView.getParent() == null) {
                    RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconView
                            .getLayoutParams();
                    iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    iconView.setLayoutParams(iconParams);
                    countViewLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    countViewLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    countViewLP.leftMargin = ResTools
                            .getDimenInt(R.dimen.infoflow_toolbar_item_comment_num_s_leftmargin);
                    countViewLP.topMargin = ResTools
                            .getDimenInt(R.dimen.infoflow_toolbar_item_comment_num_s_topmargin);
                    addView(this.countView, countViewLP);
                }
                this.countView.setTextScaleX(.8f);
                this.countView.setText(getStyleableStringInternal(this.count));
            }
        }
    }

    /**
     * 添加“万”，“1”变“  1”
     */
    private SpannableString getStyleableStringInternal(String src) {
        // Checks this.count rather than src; refreshCount passes this.count.
        if (StringUtils.isEmpty(this.count)) {
            return null;
        }
        String newStr = src;
        // Short counts get padding: under 10 gets two leading spaces and 10 to 99 gets one, so 7
        // becomes two spaces then 7. Values from 100 to 9999 are left unchanged.
        if(Integer.valueOf(newStr).intValue()< 10){
            newStr = "  " + newStr;
        }else if(Integer.valueOf(newStr).intValue()>=10&&Integer.valueOf(newStr).intValue()<100){
            newStr = " " + newStr;
        }else if(Integer.valueOf(newStr).intValue()>=10000&&Integer.valueOf(newStr).intValue() < 100000){
            // 10000 to 99999 is shown in tenths of ten thousand, so 12345 becomes 1.2万;
            // DecimalFormat rounds half-even.
            DecimalFormat df = new DecimalFormat("0.0");
            newStr = df.format(Float.valueOf(newStr).floatValue()/10000) + "万";
        }else if(Integer.valueOf(newStr).intValue() > 100000){
            // Integer division drops the remainder, so 123456 becomes 12万.
            newStr = Integer.valueOf(newStr).intValue()/10000 + "万";
        }
        SpannableString spString = new SpannableString(newStr);
        // Only the trailing 万 gets the smaller absolute size, in pixels, and the bold style.
        if (newStr.contains("万")) {
            spString.setSpan(
                    new AbsoluteSizeSpan(
                            ResTools.getDimenInt(R.dimen.infoflow_toolbar_item_comment_s),
                            false), newStr.length() - 1, newStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    newStr.length() - 1, newStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spString;
    }

    @Override
    public final void updateIconDrawable() {
        super.updateIconDrawable();
        refreshCount();
        // refreshCount needs countView from createIconView; without it this line throws
        // NullPointerException.
        this.countView.setTextColor(ResTools.getColor("constant_yellow"));
    }

}
