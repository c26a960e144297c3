/*
 * Paints a white fill over the top of the view, sized by progress, with a triangular lower edge;
 * setProgress stores the fraction and triggers a redraw.
 */
package com.uc.infoflow.business.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.uc.base.util.temp.ResTools;

public final class WaveView extends View {
    private Paint mPaint = new Paint(1);
    private Path mPath;
    private float progress;

    public WaveView(Context context) {
        super(context);
        onThemeChanged();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Built once, from the width at the first draw; a later width change keeps the old
        // triangle.
        if (this.mPath == null) {
            this.mPath = new Path();
            this.mPath.reset();
            this.mPath.moveTo(0.0f, 0.0f);
            this.mPath.lineTo((float) getWidth(), 0.0f);
            this.mPath.lineTo((float) getWidth(), 100.0f);
            this.mPath.lineTo(0.0f, 0.0f);
        }
        // For example, height 800 and progress 0.5 give a 400-pixel rectangle, and the triangle
        // below it reaches 500 at the right edge.
        int height = (int) (((float) getHeight()) * this.progress);
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) height, this.mPaint);
        canvas.save();
        canvas.translate(0.0f, (float) height);
        canvas.drawPath(this.mPath, this.mPaint);
        canvas.restore();
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public final void onThemeChanged() {
        this.mPaint.setColor(ResTools.getColor("default_white"));
    }
}
