/*
 * Builds the base tool bar. It keeps one IToolBarListener, which either setter replaces, for
 * subclasses to call. The background is reloaded from toolbar_bg.9.png whenever onThemeChange
 * runs. After the children are drawn, it paints a thin shadow strip across the top of the bar
 * while showShadow is true.
 */
package com.uc.framework.ui.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.uc.base.util.temp.ResTools;

/**
 * A tool bar: passes its items' clicks to its listener, draws a thin shadow along its top edge
 * unless told not to, and follows the theme.
 */
public class BaseToolBar extends ToolBarView {
    protected IToolBarListener listener;
    public boolean showShadow = true;
    /**
     * The gradient goes from black at a low alpha at the strip's bottom to fully transparent at
     * the bar's top edge.
     */
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x14000000, 0x00000000});

    public BaseToolBar(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public final void setListener(IToolBarListener listener) {
        this.listener = listener;
    }

    public final void setToolBarListener(IToolBarListener listener) {
        this.listener = listener;
    }

    public final void setToolBarBackground(Drawable background) {
        setBackgroundDrawable(background);
    }

    public void onThemeChange() {
        setToolBarBackground(ResTools.getDrawable("toolbar_bg.9.png"));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow is drawn after the children, so it lies over any item that reaches the top
        // edge.
        super.dispatchDraw(canvas);
        if (this.showShadow) {
            // Two density-independent pixels, never less than 1: density 1.5 gives 3 pixels, and
            // 0.3 gives 0, which becomes 1.
            int height = Math.max(1, (int) (2 * getResources().getDisplayMetrics().density));
            this.shadow.setBounds(0, 0, getWidth(), height);
            this.shadow.draw(canvas);
        }
    }
}
