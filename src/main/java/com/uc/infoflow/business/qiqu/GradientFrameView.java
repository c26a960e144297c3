/*
 * A layer layout that first draws its children, then paints the frame's gradient drawable as a
 * strip just below the frame's title bar, across the full width. With the title bar bottom at 120
 * and a gradient dimension of 10, the bounds are (0, 120, width, 130). Nothing extra is drawn when
 * the drawable is null.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.graphics.Canvas;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.LayerLayout;
import com.uc.infoflow.R;

final class GradientFrameView extends LayerLayout {
    final ArticleFrame frame;

    GradientFrameView(ArticleFrame articleFrame, Context context) {
        super(context);
        this.frame = articleFrame;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.frame.gradientDrawable != null) {
            int bottom = this.frame.titleBar.getBottom();
            int right = getWidth() + 0;
            int dimenInt = ResTools.getDimenInt(R.dimen.infoflow_titlebar_edge_gradient_10);
            this.frame.gradientDrawable.setBounds(0, bottom, right, bottom + dimenInt);
            this.frame.gradientDrawable.draw(canvas);
        }
    }
}
