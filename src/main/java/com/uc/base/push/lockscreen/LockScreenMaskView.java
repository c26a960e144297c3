/*
 * View that paints a semi-transparent dark shape over its lower area, bounded above by an edge
 * that slopes down from the top-left corner at a fixed angle to the right side.
 */
package com.uc.base.push.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LockScreenMaskView extends View {
    private float angle = 15.0f;
    private int maskColor = 0;
    /**
     * Flag 1 turns on anti-aliasing so the slanted edge is smooth.
     */
    private Paint mPaint = new Paint(1);

    public LockScreenMaskView(Context context) {
        super(context);
        init();
    }

    public LockScreenMaskView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public LockScreenMaskView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        this.maskColor = Color.parseColor("#CC070708");
        this.angle = 15.0f;
        setBackgroundDrawable(null);
        setMinimumWidth(100);
        setMinimumHeight(100);
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() > 0 && getHeight() > 0) {
            Path path = new Path();
            path.moveTo(0.0f, 0.0f);
            path.lineTo(0.0f, (float) getHeight());
            path.lineTo((float) getWidth(), (float) getHeight());
            // The top-right point sits tan(angle) times the width below the top: with 15 degrees
            // and a 400 px width it is about 0.268 * 400 = 107 px down.
            path.lineTo((float) getWidth(), (float) (Math.tan(Math.toRadians((double) this.angle)) * ((double) getWidth())));
            path.close();
            this.mPaint.setColor(this.maskColor);
            canvas.drawPath(path, this.mPaint);
        }
    }
}
