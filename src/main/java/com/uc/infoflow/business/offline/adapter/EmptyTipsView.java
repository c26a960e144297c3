/*
 * Shows one centred grey tip line filling its parent. OfflineWindow adds it hidden and makes it
 * visible when the offline list is empty.
 */
package com.uc.infoflow.business.offline.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

public final class EmptyTipsView extends FrameLayout {
    /**
     * Field initializers run after super(context), so getContext() already returns the
     * constructor's context here.
     */
    private RelativeLayout tipsLayout = new RelativeLayout(getContext());
    private TextView tipsText = new TextView(getContext());

    /**
     * Centred tip text. The text size unit matches the pixel dimension passed.
     */
    public EmptyTipsView(Context context) {
        super(context);
        this.tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.commen_textsize_14dp));
        this.tipsText.setText(ResTools.getUCString(R.string.offline_tips));
        // Text, colour and size are read once from resources at construction; nothing here updates
        // them later.
        this.tipsText.setTextColor(ResTools.getColor("default_grayblue"));
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // CENTER_IN_PARENT centres the wrapped text inside tipsLayout whatever size the layout
        // gets.
        this.tipsLayout.addView(this.tipsText, rllp);
        FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fllp.gravity = Gravity.CENTER;
        addView(this.tipsLayout);
    }
}
