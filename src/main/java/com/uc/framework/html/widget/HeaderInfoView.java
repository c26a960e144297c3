/*
 * A header block with a bold, centered title above a smaller, centered subtitle. The title text
 * comes from the left part of the SplitNode and the subtitle text from the right part. Both
 * TextViews are always added, so a missing part leaves an empty view in its slot. Theme changes
 * recolor both views using the same color keys the constructor uses.
 */
package com.uc.framework.html.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.html.node.SplitNode;
import com.uc.infoflow.R;
import com.uc.infoflow.base.skinmgmt.ISkinCallback;

/**
 * 标题与副标题视图
 */
public final class HeaderInfoView extends RelativeLayout implements ISkinCallback
{
    /**
     * Fixed ids give the title a reference that the subtitle's BELOW rule can point to; the two
     * ids must differ.
     */
    private final int titleId = 1001;
    private final int subtitleId = 1002;

    /**
     * 标题内容
     */
    private SplitNode contentInfo;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * headerExtra is dereferenced at once, so it must not be null, though either of its parts may
     * be.
     */
    public HeaderInfoView(Context context, SplitNode headerExtra) {
        super(context);
        this.contentInfo = headerExtra;
        titleView = new TextView(getContext());
        titleView.setId(titleId);
        subtitleView = new TextView(getContext());
        subtitleView.setId(subtitleId);
        subtitleView.setClickable(false);
        subtitleView.setEnabled(false);

        if (contentInfo.leftPart != null) {
            titleView.setText(contentInfo.leftPart.content);
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
            titleView.setGravity(Gravity.CENTER);
            // The size comes from a dimension resource already in pixels, so COMPLEX_UNIT_PX
            // applies it without scaling it a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.commen_textsize_24dp));
            titleView.setTextColor(ResTools.getColor("default_grayblue"));
        }
        if (contentInfo.rightPart != null) {
            subtitleView.setText(contentInfo.rightPart.content);
            subtitleView.setGravity(Gravity.CENTER);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.commen_textsize_13dp));
            subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        }

        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_HORIZONTAL);
        titleParams.addRule(ALIGN_PARENT_TOP);
        titleView.setPadding(ResTools.dpToPxI(40), 0, ResTools.dpToPxI(40), 0);
        addView(titleView, titleParams);

        LayoutParams subtitleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.addRule(CENTER_HORIZONTAL);
        // This rule works only because setId ran earlier; with no id the subtitle would not be
        // placed under the title.
        subtitleParams.addRule(BELOW, titleView.getId());
        subtitleView.setPadding(0, ResTools.dpToPxI(8), 0, 0);
        addView(subtitleView, subtitleParams);

        // 78dp above the title and 40dp below the subtitle frame the block within its parent.
        setPadding(0, ResTools.dpToPxI(78), 0, ResTools.dpToPxI(40));
    }

    @Override
    public final void onThemeChange() {
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        subtitleView.setTextColor(ResTools.getColor("default_gray50"));
    }
}
