package com.uc.infoflow.business.picview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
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
        addView(this.primaryTip, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        this.secondaryTip = new ImageView(context);
        addView(this.secondaryTip, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
}
