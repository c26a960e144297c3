/*
 * Draws each child normally and then paints a default_white overlay at maskAlpha opacity across
 * the layout's canvas, so a higher maskAlpha washes the children toward white.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;

public class ColorMaskFrameLayout extends FrameLayout {
    private int maskAlpha;

    public ColorMaskFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View view, long j) {
        boolean drawChild = super.drawChild(canvas, view, j);
        // The overlay is painted after every child, so with two children the first one is covered
        // twice.
        canvas.drawARGB(maskAlpha, Color.red(ResTools.getColor("default_white")),
                Color.green(ResTools.getColor("default_white")), Color.blue(ResTools.getColor("default_white")));
        return drawChild;
    }
}
