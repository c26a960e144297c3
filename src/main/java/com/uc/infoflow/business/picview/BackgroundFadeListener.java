/*
 * Fades the picture viewer's window in as an animation runs, driven by the animator's float value.
 * Each frame turns the value into a black background alpha and the same alpha for the status bar
 * paint. When the enter animator holds clip bounds, they shrink from the title bar and toolbar
 * edges toward the full content height as the value grows, and clipping is switched on.
 */
package com.uc.infoflow.business.picview;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractWindow;
import com.uc.infoflow.R;
import com.uc.infoflow.business.picview.infoflow.InfoFlowPicViewTab;

final class BackgroundFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final PicViewEnterAnimator window;
    final InfoFlowPicViewTab view;

    BackgroundFadeListener(PicViewEnterAnimator picViewEnterAnimator, InfoFlowPicViewTab infoFlowPicViewTab) {
        this.window = picViewEnterAnimator;
        this.view = infoFlowPicViewTab;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The alpha is truncated, not rounded: a value of 0.5 gives 127, since 255 × 0.5 = 127.5.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int i = (int) (255.0f * floatValue);
        this.view.setBackgroundColor(Color.argb(i, 0, 0, 0));
        ((AbstractWindow) this.view).statusBarPaint.setAlpha(i);
        if (this.window.clipBounds != null) {
            // The top inset is (1 − value) × title bar height, so the inset is the full bar at 0
            // and nothing at 1.
            this.window.clipBounds.top = (int) ((1.0f - floatValue) * ((float) ResTools.getDimenInt(R.dimen.titlebar_height)));
            // The bottom inset works the same way with the toolbar height.
            this.window.clipBounds.bottom = Utilities.getWindowContentHeight(AppContext.getContext()) - ((int) ((1.0f - floatValue) * ((float) ResTools.getDimenInt(R.dimen.toolbar_height))));
            this.window.setClipEnabled(true);
        }
    }
}
