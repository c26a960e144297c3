/*
 * Horizontal bar that shows a one-line title, cut with an ellipsis at the end, and beside it a
 * small pill-shaped subtitle button that starts hidden. Both views are built in the constructor,
 * but their text colours and the pill background come only from onThemeChange. setSubtitle and
 * setSubtitleVisible show the pill, and resetTitle restores the default title and hides it.
 * setClickListener routes clicks on either view to one listener.
 */
package com.uc.infoflow.business.picview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

/**
 * Row of the PicView title bar with a title and a small button beside it.
 */
public final class PicViewInfoBar extends LinearLayout {

    public TextView titleView;
    protected TextView subtitleView;
    private PicViewerTitltebar.IPicViewerTitleBarCallback callback;
    
    public PicViewInfoBar(Context context, PicViewerTitltebar.IPicViewerTitleBarCallback cb) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        callback = cb;
        titleView = new TextView(getContext());
        titleView.setId(3);
        // The dimension is used as already converted.
        int titleTextSize = (int) context.getResources().getDimension(R.dimen.picture_viewer_text_size);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        addView(titleView, titleParams);
        
        // The subtitle is a pill 24 dp tall, with 8 dp of horizontal padding and an 8 dp gap from
        // the title. Like the title, its text size is given in pixels.
        subtitleView = new TextView(getContext());
        subtitleView.setId(2);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.commen_textsize_12dp));
        int subtitlePadding = ResTools.dpToPxI(8.0f);
        subtitleView.setPadding(subtitlePadding, 0, subtitlePadding, 0);
        subtitleView.setGravity(Gravity.CENTER);
        LayoutParams subtitleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, ResTools.dpToPxI(24.0f));
        subtitleParams.leftMargin = ResTools.dpToPxI(8.0f);
        subtitleParams.gravity = Gravity.CENTER_VERTICAL;
        addView(subtitleView, subtitleParams);
        // Hidden until setSubtitle or setSubtitleVisible(true) shows it.
        subtitleView.setVisibility(View.GONE);
    }
    
    public final void onThemeChange() {
        titleView.setTextColor(ResTools.getColor("constant_white"));
        if (subtitleView != null) {
            subtitleView.setTextColor(ResTools.getColor("constant_white"));
            // The pill background is a rounded rectangle with 10 dp corners, filled with the
            // translucent white colour.
            subtitleView.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(
                    ResTools.dpToPxI(10.0f), ResTools.getColor("constant_white25")));
        }
    }
    
    public final void setSubtitle(String subtitle) {
        // A null subtitle is ignored, so the pill keeps its previous text and visibility.
        if (subtitleView != null && subtitle != null) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        }
    }
    
    public final void setClickListener(View.OnClickListener buttonClickListener) {
        // The subtitle wrapper calls the listener with no null check and always passes
        // subtitleView as the clicked view, so the listener must be non-null.
        subtitleView.setOnClickListener(new PicViewSubButtonClickListener(this, buttonClickListener));
        titleView.setOnClickListener(new ForwardClickListener(this, buttonClickListener));
    }

    public final void resetTitle() {
        // Puts back the recommend title from resources and hides the pill, whatever it was
        // showing.
        titleView.setText(ResTools.getUCString(R.string.picview_recommend_title));
        subtitleView.setVisibility(View.GONE);
    }

    public final void setSubtitleVisible(boolean visible) {
        // Unlike setSubtitle, this can hide the pill, and it leaves the pill's text unchanged.
        subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
