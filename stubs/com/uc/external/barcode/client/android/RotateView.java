// Stand-in for the barcode client: the spinner shown while a picked picture is decoded; message 1000
// turns it a step and asks for the next step while it spins.
package com.uc.external.barcode.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class RotateView extends View {
    private static final int STEP_DEGREES = 30;
    private static final long STEP_DELAY_MS = 80;

    boolean spinning;
    private int degrees;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000 && spinning) {
                degrees = (degrees + STEP_DEGREES) % 360;
                invalidate();
                sendEmptyMessageDelayed(1000, STEP_DELAY_MS);
            }
        }
    };

    public RotateView(Context context) {
        this(context, null);
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    void stopSpinning() {
        spinning = false;
        mHandler.removeMessages(1000);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!spinning) {
            return;
        }
        float inset = paint.getStrokeWidth();
        arc.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arc, degrees, 270, false, paint);
    }
}
