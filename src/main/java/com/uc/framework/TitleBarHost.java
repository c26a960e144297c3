/*
 * Replaces a DefaultWindow's base layer with a GradientShadowView and keeps the state a title-bar
 * shadow needs: the gradient, whether it shows, and where it starts. createBaseView builds the
 * gradient when the base layer is made. hideShadow and showShadow flip the flag and ask for a
 * redraw.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link DefaultWindow} whose base layer draws a soft shadow along the bottom edge of the title
 * bar, over the content.
 */
public class TitleBarHost extends DefaultWindow {
    Drawable edgeShadow;
    boolean edgeShadowVisible = true;

    public TitleBarHost(Context context, UICallBacks callBacks) {
        super(context, callBacks);
    }

    public TitleBarHost(Context context, UICallBacks callBacks, AbstractWindow.WindowLayerType layerType) {
        super(context, callBacks, layerType);
    }

    @Override
    protected ViewGroup createBaseView() {
        // Fades from faint black at the top to fully transparent at the bottom; no bounds are set
        // here.
        this.edgeShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x1A000000, 0x00000000});
        GradientShadowView view = new GradientShadowView(this, getContext());
        // A ViewGroup skips its own drawing by default, which would leave anything this view draws
        // unseen.
        view.setWillNotDraw(false);
        return view;
    }

    /**
     * The top of the shadow: the bottom of the shown title bar, or -1 without one.
     */
    final int getEdgeShadowTop() {
        View title = this.titleBarView;
        if (title == null || title.getVisibility() != View.VISIBLE) {
            return -1;
        }
        // Measured in the base layer's coordinates, since the title bar's bottom is read from its
        // own layout.
        return title.getBottom();
    }

    public final void hideShadow() {
        this.edgeShadowVisible = false;
        // Only the flag changes; invalidating makes the base layer draw again so the change
        // appears.
        this.baseView.invalidate();
    }

    public final void showShadow() {
        this.edgeShadowVisible = true;
        this.baseView.invalidate();
    }
}
