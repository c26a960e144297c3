/*
 * Paints the owner window's address-bar shadow across this view's full width, just under the top
 * bar, after the view's own drawing.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.uc.framework.ViewBase;

/**
 * 背景层，在titlebar下方绘制阴影。
 */
final class BackgroundDrawView extends ViewBase {

    final WebWindowBase owner;

    BackgroundDrawView(WebWindowBase webwindow, Context context) {
        super(context);
        owner = webwindow;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        Drawable drawable = owner.addressBarShadow;
        if (drawable != null && owner.shadowVisible && owner.getTopBarHeight() >= 0) {
            int top = owner.getTopBarHeight();
            // A top of 120 and an intrinsic height of 6 give bounds from 0,120 to width,126; a
            // negative top bar height skips drawing.
            drawable.setBounds(0, top, 0 + getWidth(), top + drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
    }
}
