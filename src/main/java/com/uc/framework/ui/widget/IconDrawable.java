/*
 * Reports its size as the padded icon width by the container height. In draw it places the wrapped
 * icon leftPadding in from the left of its bounds, centred vertically, at iconWidth by iconHeight
 * whatever the icon's own size. Alpha and colour filter are passed to the icon; with no icon set
 * they are dropped and nothing is drawn.
 */
package com.uc.framework.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Puts an icon in a slot of a bar: the slot is the icon's width plus the paddings wide and the
 * container's height tall, with the icon centred in it vertically.
 */
public class IconDrawable extends Drawable {
    public int leftPadding;
    public int rightPadding;
    public int containerHeight;
    public int iconWidth;
    public int iconHeight;
    private Drawable icon;

    public final void setIcon(Drawable icon) {
        this.icon = icon;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.leftPadding + this.iconWidth + this.rightPadding;
    }

    @Override
    public int getIntrinsicHeight() {
        // With no container height set, the slot is just as tall as the icon.
        return this.containerHeight > 0 ? this.containerHeight : this.iconHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.icon == null) {
            return;
        }
        android.graphics.Rect bounds = getBounds();
        int left = bounds.left + this.leftPadding;
        // e.g. bounds 48 tall with an icon 24 tall give top = bounds.top + 12; an icon taller than
        // the bounds gets a negative offset and reaches above them.
        int top = bounds.top + (bounds.height() - this.iconHeight) / 2;
        this.icon.setBounds(left, top, left + this.iconWidth, top + this.iconHeight);
        this.icon.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.icon != null) {
            this.icon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.icon != null) {
            this.icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // It always reports translucent, since the area around the icon is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
