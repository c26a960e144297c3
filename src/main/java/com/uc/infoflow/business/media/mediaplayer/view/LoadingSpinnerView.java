/*
 * Draws a rotating loading bitmap stretched to the view's size and, centered on it, either a plain
 * text or a percentage made of two strings drawn side by side. Each onDraw advances the rotation
 * by 10 degrees and calls postInvalidate, so the view keeps redrawing itself while it is visible;
 * when it is not visible, both drawing and the redraw loop stop. The owning view sets percent,
 * primaryText, secondaryText and the paints directly through public fields.
 */
package com.uc.infoflow.business.media.mediaplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.ThemeManager;

/**
 * 自定义的播放前后loading view
 */
public final class LoadingSpinnerView extends View {

    private String mText = "";
    // 进度值
    public float percent = -1;
    private float rotation = 10;
    private Rect textBounds;
    private Matrix mMatrix;
    private Bitmap spinnerBitmap;

    // 正常画笔
    public Paint mPaint = new Paint(); {
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(15);
        mPaint.setAntiAlias(true);
    }

    // 第二个画笔，用于百分比显示
    public Paint secondaryPaint; {
        secondaryPaint = new Paint();
        secondaryPaint.setColor(Color.BLACK);
        secondaryPaint.setTextSize(15);
        secondaryPaint.setAntiAlias(true);
    }

    // 主要文字和次要文字
    public String primaryText;
    public String secondaryText;

    private Paint bitmapPaint;

    public LoadingSpinnerView(Context context) {
        super(context);
        textBounds = new Rect();
        mMatrix = new Matrix();
        bitmapPaint = new Paint();
        spinnerBitmap = ThemeManager.getInstance().theme.getBitmap("video_loading.png", 0);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.getVisibility() == View.VISIBLE) {
            int bw = spinnerBitmap.getWidth();
            int bh = spinnerBitmap.getHeight();
            int vw = getWidth();
            int vh = getHeight();
            mMatrix.reset();
            float scaleX = ((float) vw) / ((float) bw);
            float scaleY = ((float) vh) / ((float) bh);
            // The bitmap is scaled about the origin first, then rotated about the view center, so
            // the stretched bitmap spins in place. For example, a 100x100 view with a 50x50 bitmap
            // scales by 2 and rotates about (50, 50).
            mMatrix.postScale(scaleX, scaleY, 0, 0);
            // Starting from 10, the first frame is drawn at 20 degrees, and the angle wraps from
            // 350 to 0.
            rotation = (rotation + 10) % 360;
            mMatrix.postRotate(rotation, vw / 2, vh / 2);

            ResTools.drawBitmap(this.getContext(), canvas, spinnerBitmap, mMatrix, bitmapPaint);

            // 如果不显示百分比进度则显示一个字符串
            if (percent <= 0) {
                mPaint.getTextBounds(mText, 0, mText.length(), textBounds);
                int tx = getWidth() >> 1;
                tx -= textBounds.centerX();
                int ty = getHeight() >> 1;
                ty -= textBounds.centerY();
                canvas.drawText(mText, tx, ty, mPaint);
            }
        // 显示百分比
        else {

                mPaint.getTextBounds(primaryText, 0, primaryText.length(), textBounds);
                int circleX = textBounds.centerX();
                int circleY = textBounds.centerY();
                int circleWidth = textBounds.width();

                secondaryPaint.getTextBounds(secondaryText, 0, secondaryText.length(), textBounds);
                int percentX = textBounds.centerX();
                int percentY = textBounds.centerY();

                int tx = getWidth() / 2;
                // Subtracting both text centers shifts the pair left so the combined primary and
                // secondary text sits near the middle. The vertical shift uses the smaller center
                // Y, which for baseline-relative bounds belongs to the taller string.
                tx -= circleX + percentX;
                int ty = getHeight() / 2;
                ty -= Math.min(circleY, percentY);

                canvas.drawText(primaryText, tx, ty, mPaint);
                // The secondary text starts after the primary text's width plus a gap of one
                // eighth of the primary text size.
                canvas.drawText(secondaryText, tx + circleWidth + mPaint.getTextSize() / 8, ty, secondaryPaint);
            }
        // Requesting the next frame inside the visibility check keeps the animation running only
        // while the view is visible.
        postInvalidate();
        }
    }
}
