/*
 * Builds a full-size overlay frame holding two empty image views, which callers fill and show or
 * hide through the public fields.
 */
package com.uc.infoflow.business.picview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Hint laid over a picture tab: two tips (the primary one centred, the secondary one at the
 * bottom) that the tab hides before it lets the hint go.
 */
public final class PicViewGuideTip extends FrameLayout {
    public final View primaryTip;
    public final View secondaryTip;

    public PicViewGuideTip(Context context) {
        super(context);
        this.primaryTip = new ImageView(context);
        // Both tips wrap their content, so each is sized by whatever image is set on it.
        addView(this.primaryTip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.secondaryTip = new ImageView(context);
        // Bottom edge, centred horizontally, while the primary tip stays in the middle of the
        // frame.
        addView(this.secondaryTip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
}
