/*
 * Paints a filled disc and a ring of the same radius in onDraw, which runs before the children are
 * drawn, so icons added by subclasses sit on top. The constructor builds both paints, and
 * applyColors gives them their theme colours. onThemeChanged reruns applyColors and then
 * invalidates the view.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;

/**
 * A round button face: a translucent disc with a ring around it, drawn behind the children (the
 * icon the subclasses centre in it).
 */
public class CircleStrokeView extends RelativeLayout {
    protected float strokeWidth;
    protected Paint strokePaint;
    protected Paint fillPaint;

    public CircleStrokeView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default, so without this the disc and ring would never appear.
        setWillNotDraw(false);
        this.strokeWidth = ResTools.dpToPxF(1.5f);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Coloured here rather than through onThemeChanged, which subclasses override with their
        // own fields, not yet set while this constructor runs.
        applyColors();
    }

    private void applyColors() {
        this.strokePaint.setColor(ResTools.getColor("constant_white"));
        this.fillPaint.setColor(ResTools.getColor("constant_black25"));
    }

    public void onThemeChanged() {
        applyColors();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring is centred on the radius, so half the stroke width is taken off to keep it
        // inside the view; e.g. a 40x30 view with a 3px stroke gets radius 15 - 1.5 = 13.5.
        float radius = Math.min(cx, cy) - this.strokeWidth / 2f;
        // A view too small for the stroke, or not yet laid out, draws nothing.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, this.fillPaint);
        canvas.drawCircle(cx, cy, radius, this.strokePaint);
    }
}
