/*
 * A small badge view with an icon pinned top-left and a hidden, centered text pill. Drawables and
 * colors load only in onThemeChange, which must run before the icon shows. setTipVisible scales
 * the whole view in or out around its center over 100 ms.
 */
package com.uc.infoflow.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.util.base.string.StringUtils;

public final class UpdateTipView extends FrameLayout {
    TextView tipText;
    ImageView tipIcon;
    /**
     * Color key for the text pill's background. When it is null or empty, onThemeChange leaves the
     * background unchanged.
     */
    String themeColorKey;
    
    public UpdateTipView(Context context) {
        super(context);
        tipIcon = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.rightMargin = ResTools.dpToPxI(10.0F);
        addView(tipIcon, layoutParams);
        tipText = new TextView(getContext());
        // The text size comes from the dp conversion and is not scaled again.
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(10.0F));
        tipText.setEllipsize(TextUtils.TruncateAt.END);
        // Text longer than about four ems is cut with an ending ellipsis.
        tipText.setMaxEms(4);
        tipText.setGravity(Gravity.CENTER);
        tipText.setIncludeFontPadding(false);
        tipText.setPadding(ResTools.dpToPxI(5.0F), ResTools.dpToPxI(2.0F), ResTools.dpToPxI(5.0F), ResTools.dpToPxI(2.0F));
        layoutParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(tipText, layoutParams);
        tipText.setVisibility(GONE);
    }
    
    public final void onThemeChange() {
        if ( StringUtils.isNotEmpty(themeColorKey)) {
            // The pill uses a 12 dp corner radius in the keyed color.
            tipText.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(12.0F), ResTools.getColor(themeColorKey)));
        }
        
        tipIcon.setImageDrawable(ResTools.getDrawable("update_tip.png"));
        tipText.setTextColor(ResTools.getColor("default_white"));
    }
    
    public final void setTipVisible(boolean visible){
        if (visible) {
            // It scales in only when not already visible, so repeated calls do not restart the
            // animation.
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                // Pivot type 1 with 0.5 centers the scale on the view itself.
                ScaleAnimation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
                animation.setDuration(100L);
                animation.setInterpolator( new AccelerateInterpolator());
                // fillAfter keeps the final scale after the animation ends. On the hide path this
                // leaves the view scaled to zero.
                animation.setFillAfter(true);
                startAnimation(animation);
            }
        }
        else {
            // This path changes no visibility itself; it runs the shrink with
            // HideTipOnAnimationEndListener attached.
            if (getVisibility() == VISIBLE) {
                ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
                animation.setAnimationListener( new HideTipOnAnimationEndListener(this));
                animation.setDuration(100L);
                animation.setInterpolator( new AccelerateInterpolator());
                animation.setFillAfter(true);
                startAnimation(animation);
            }
        }
    }
}
