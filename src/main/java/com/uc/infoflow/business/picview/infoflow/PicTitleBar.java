/*
 * Caption overlay for the picture viewer, built entirely in the constructor. A fixed-height scroll
 * area aligned to the bottom holds a title and a hidden, half-transparent description. A page
 * indicator bar sits directly above that area, and a guide view is centred horizontally.
 * onThemeChanged sets white text, refreshes the indicator and guide, and paints a gradient scrim
 * from a semi-opaque black. The constructor calls it last, so the first draw already has these
 * colours.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.ScrimUtil;
import com.uc.framework.ui.widget.PageIndicatorBar;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.guide.GuideBase;
import com.uc.infoflow.business.guide.GuideFactory;

public final class PicTitleBar extends RelativeLayout {
    public PageIndicatorBar pageBar;
    public ScrollView scrollView;
    public TextView textView;
    public TextView titleView;
    public GuideBase guideView;

    public PicTitleBar(Context context) {
        super(context);
        // This horizontal padding is shared by the text column and the indicator frame; the same
        // variable is later reused for the scroll view's vertical padding.
        int dimenInt = ResTools.getDimenInt(R.dimen.infoflow_gallery_description_padding_l_r);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dimenInt, 0, dimenInt, 0);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.infoflow_gallery_description_title_size));
        linearLayout.addView(this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.textView = new TextView(context);
        // The description starts hidden.
        this.textView.setVisibility(View.GONE);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.infoflow_gallery_description_text_size));
        this.textView.setLineSpacing((float) ResTools.getDimenInt(R.dimen.infoflow_gallery_description_space), 1.0f);
        this.textView.setAlpha(0.5f);
        android.widget.LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = ResTools.getDimenInt(R.dimen.infoflow_gallery_description_space);
        linearLayout.addView(this.textView, layoutParams2);
        this.scrollView = new FitScrollView(this, context);
        // The vertical scroll bar is toggled several times below; the last call leaves it
        // disabled.
        this.scrollView.setVerticalScrollBarEnabled(true);
        this.scrollView.setVerticalFadingEdgeEnabled(false);
        this.scrollView.setFadingEdgeLength(0);
        this.scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.scrollView.setVerticalScrollBarEnabled(true);
        this.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.scrollView.setVerticalScrollBarEnabled(false);
        // The top and bottom padding both take the value assigned inline here.
        this.scrollView.setPadding(0, dimenInt = ResTools.getDimenInt(R.dimen.infoflow_gallery_description_padding_t), 0, dimenInt);
        this.scrollView.addView(linearLayout);
        // The fixed id 2000 lets the indicator frame be placed ABOVE this view through a
        // RelativeLayout rule, so both uses must stay the same.
        this.scrollView.setId(2000);
        android.widget.RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_gallery_description_height));
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(this.scrollView, layoutParams3);
        FrameLayout frameLayout = new FrameLayout(context);
        dimenInt = ResTools.getDimenInt(R.dimen.infoflow_gallery_description_padding_l_r);
        frameLayout.setPadding(dimenInt, 0, dimenInt, 0);
        this.pageBar = new PageIndicatorBar(context);
        android.widget.FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.gravity = Gravity.BOTTOM;
        frameLayout.addView(this.pageBar, layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_gallery_description_page_bar_height));
        layoutParams5.addRule(RelativeLayout.ABOVE, 2000);
        addView(frameLayout, layoutParams5);
        // The guide is created through GuideFactory with the argument 2. It is added last, so it
        // draws on top of the earlier children.
        this.guideView = GuideFactory.createGuide(getContext(), 2);
        View view = this.guideView.getView();
        android.widget.RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams6.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(view, layoutParams6);
        onThemeChanged();
    }

    /**
     * pageBar is null-checked but guideView is not, so guideView must already exist when this
     * runs.
     */
    public final void onThemeChanged() {
        this.titleView.setTextColor(ResTools.getColor("constant_white"));
        this.textView.setTextColor(ResTools.getColor("constant_white"));
        if (this.pageBar != null) {
            this.pageBar.onThemeChanged();
        }
        this.guideView.onThemeChange();
        setBackgroundDrawable(ScrimUtil.makeCubicGradientScrimDrawable(ResTools.getColor("constant_black75"), 10, 80));
    }
}
