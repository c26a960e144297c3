/*
 * Draws the view normally, then paints the owner's edge shadow over it as a strip across the full
 * width. The strip starts at the owner's reported top and extends down by a fixed dimension.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

final class GradientShadowView extends ViewBase {
    final TitleBarHost owner;

    GradientShadowView(TitleBarHost owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        Drawable shadowDrawable = owner.edgeShadow;
        // Drawing is skipped when the owner has no drawable, hides the shadow or reports a
        // negative top.
        if (shadowDrawable != null && owner.edgeShadowVisible && owner.getEdgeShadowTop() >= 0) {
            int shadowTop = owner.getEdgeShadowTop();
            // For a top of 100 and a 20 px dimension, the bounds run from (0,100) to (width,120).
            int shadowBottom = ResTools.getDimenInt(R.dimen.infoflow_titlebar_edge_gradient_10) + shadowTop;
            shadowDrawable.setBounds(0, shadowTop, getWidth() + 0, shadowBottom);
            shadowDrawable.draw(canvas);
        }
    }
}
