/*
 * Draws a switch switchHeight high and twice that wide, with a track coloured by the checked state
 * and a white thumb at the left end when off and the right end when on. setChecked redraws only on
 * a real change. performClick toggles before the listeners run, so a listener reading isChecked
 * sees the new state.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.Checkable;
import android.view.View;

import com.uc.base.util.temp.ResTools;

/**
 * An on/off switch: a rounded track with a round thumb at its right end when on. A tap flips it
 * before the click listener hears of it.
 */
public final class SwitchButton extends View implements Checkable {
    private boolean checked;
    private int switchHeight;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int onColor;
    private int offColor;

    public SwitchButton(Context context) {
        super(context);
        // The default track height is 24 dp, giving a 48 by 24 dp switch before padding.
        this.switchHeight = ResTools.dpToPxI(24.0f);
        setClickable(true);
        onThemeChanged();
    }

    /**
     * The track is this high and twice as wide.
     */
    public final void setSwitchHeight(int height) {
        this.switchHeight = height;
        requestLayout();
    }

    public final void onThemeChanged() {
        this.onColor = ResTools.getColor("constant_yellow");
        this.offColor = ResTools.getColor("default_gray25");
        this.thumbPaint.setColor(ResTools.getColor("constant_white"));
        invalidate();
    }

    @Override
    public final void setChecked(boolean checked) {
        // Setting the same state again does nothing, so no redraw follows.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final void toggle() {
        setChecked(!this.checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the track plus padding; resolveSize then applies the parent's limits,
        // so the view can end up larger or smaller than asked.
        int width = this.switchHeight * 2 + getPaddingLeft() + getPaddingRight();
        int height = this.switchHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        // The track is centred in the height left inside the padding; a 60 px high view with no
        // padding and a 24 px track gives a top of 18.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - this.switchHeight) / 2.0f;
        float radius = this.switchHeight / 2.0f;
        this.rect.set(left, top, left + this.switchHeight * 2, top + this.switchHeight);
        this.trackPaint.setColor(this.checked ? this.onColor : this.offColor);
        canvas.drawRoundRect(this.rect, radius, radius, this.trackPaint);
        // The thumb's radius is 2 dp smaller than half the track's height, leaving a rim of track
        // around it.
        float thumbRadius = radius - ResTools.dpToPxF(2.0f);
        // The thumb's centre sits one track radius in from its end, so the thumb is concentric
        // with that rounded end.
        float centerX = this.checked ? this.rect.right - radius : this.rect.left + radius;
        canvas.drawCircle(centerX, this.rect.centerY(), thumbRadius, this.thumbPaint);
    }
}
