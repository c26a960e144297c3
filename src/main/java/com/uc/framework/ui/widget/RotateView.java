/*
 * Draws a theme icon centred in the view and, while started, turns it about the view's centre once
 * every 800 ms. The angle comes from the time elapsed since startRotation. Each draw asks for
 * another frame, so the turn continues until stopRotation.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.base.util.temp.ResTools;

/**
 * Spins a themed icon, for something under way (loading, uploading).
 */
public class RotateView extends View {
    private static final long TURN_MILLIS = 800L;

    /**
     * The icon's name in the theme.
     */
    public String iconName = "loading.png";
    private final byte style;
    private boolean rotating;
    private long startTime;

    public RotateView(Context context) {
        // Style 0 turns clockwise.
        this(context, (byte) 0);
    }

    public RotateView(Context context, byte style) {
        super(context);
        this.style = style;
    }

    public final void startRotation() {
        this.rotating = true;
        this.startTime = System.currentTimeMillis();
        invalidate();
    }

    public final void stopRotation() {
        this.rotating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawable is looked up by name on every draw; if it is null or not found, nothing is
        // drawn.
        Drawable icon = this.iconName == null ? null : ResTools.getDrawable(this.iconName);
        if (icon == null) {
            return;
        }
        // An icon with no intrinsic size is stretched to fill the view.
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : getWidth();
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : getHeight();
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        icon.setBounds(left, top, left + w, top + h);
        canvas.save();
        if (this.rotating) {
            // The angle is derived from the time elapsed, not from the frame count: 1000 ms after
            // start, 1000 % 800 = 200, and 200 * 360 / 800 = 90 degrees. Any style other than 0
            // uses the negative angle.
            float angle = (System.currentTimeMillis() - this.startTime) % TURN_MILLIS * 360f / TURN_MILLIS;
            canvas.rotate(this.style == 0 ? angle : -angle, getWidth() / 2f, getHeight() / 2f);
        }
        icon.draw(canvas);
        canvas.restore();
        if (this.rotating) {
            // This asks for the next frame, which keeps the animation going. Once rotating is
            // false, drawing stops after one still frame.
            postInvalidateOnAnimation();
        }
    }
}
