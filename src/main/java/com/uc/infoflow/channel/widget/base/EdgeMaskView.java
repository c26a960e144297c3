/*
 * Paints an edge mask made of a solid band maskSize thick and a gradient strip gradientSize thick,
 * laid along the side that DirectionState picks. Measuring limits the view's depth on that axis to
 * maskSize + gradientSize. Drawing puts the gradient on the inner side of the solid band, with TOP
 * and RIGHT drawn as BOTTOM and LEFT turned 180 degrees. The colour setters rebuild the gradient
 * drawable in the same colour as the band's paint and then redraw.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.ScrimUtil;
import com.uc.infoflow.R;

public final class EdgeMaskView extends View {
    private DirectionState direction;
    private Paint maskPaint;
    private int maskSize;
    private int gradientSize;
    public String colorName;
    public int alpha = -1;
    private Drawable maskDrawable;

    public EdgeMaskView(Context context, DirectionState direction) {
        super(context);
        this.direction = direction;
        // Starts with no solid band, so until setMaskSize is called only the gradient strip, sized
        // by the toolbar-gradient dimen, is drawn.
        maskSize = 0;
        gradientSize = ResTools.getDimenInt(R.dimen.infoflow_video_toolbar_gradient_height);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.BLACK);
        // Vertical directions use a BOTTOM-gravity gradient and horizontal ones a LEFT-gravity
        // one; both colour setters repeat the same choice.
        if (direction == DirectionState.TOP || direction == DirectionState.BOTTOM) {
            maskDrawable = ScrimUtil.makeCubicGradientScrimDrawable(Color.BLACK, 10, Gravity.BOTTOM);
        } else {
            maskDrawable = ScrimUtil.makeCubicGradientScrimDrawable(Color.BLACK, 10, Gravity.LEFT);
        }
    }

    /**
     * Only invalidates and does not request a layout, so the measured size stays as it was until
     * something else triggers a layout pass.
     */
    public final void setMaskSize(int maskSize, int gradientSize) {
        this.maskSize = maskSize;
        this.gradientSize = gradientSize;
        invalidate();
    }

    public final void setMaskColorByName(String color, int alpha) {
        colorName = color;
        this.alpha = alpha;
        int argb = ResTools.getColor(color);
        // -1 keeps the resource colour's own alpha. Any other value replaces the alpha and keeps
        // the RGB, so alpha 128 turns an opaque colour into the same colour at half opacity.
        // colorName and alpha stay stored in the public fields.
        if (this.alpha != -1) {
            argb = Color.argb(alpha, Color.red(argb), Color.green(argb), Color.blue(argb));
        }
        maskPaint.setColor(argb);
        if (direction == DirectionState.TOP || direction == DirectionState.BOTTOM) {
            maskDrawable = ScrimUtil.makeCubicGradientScrimDrawable(argb, 10, Gravity.BOTTOM);
        } else {
            maskDrawable = ScrimUtil.makeCubicGradientScrimDrawable(argb, 10, Gravity.LEFT);
        }
        invalidate();
    }

    /**
     * Leaves colorName and alpha at whatever setMaskColorByName last stored.
     */
    public final void setMaskColorValue(int color) {
        maskPaint.setColor(color);
        if (direction == DirectionState.TOP || direction == DirectionState.BOTTOM) {
            maskDrawable = ScrimUtil.makeCubicGradientScrimDrawable(color, 10, Gravity.BOTTOM);
        } else {
            maskDrawable = ScrimUtil.makeCubicGradientScrimDrawable(color, 10, Gravity.LEFT);
        }
        invalidate();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Example: maskSize 20, gradientSize 30 and an AT_MOST 100 height spec measure 50, while
        // an EXACTLY 100 spec still yields 100. The other axis takes the full spec size.
        if (direction == DirectionState.TOP || direction == DirectionState.BOTTOM) {
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(Math.min(height, maskSize + gradientSize), heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(Math.min(width, maskSize + gradientSize), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskPaint != null && maskDrawable != null) {
            canvas.save();
            switch (direction) {
                // The pivot sits at half of maskSize + gradientSize, using integer division, so
                // the turned drawing covers 0 to maskSize + gradientSize along the vertical axis.
                case TOP:
                    // mirrored BOTTOM: rotate, then fall through
                    canvas.rotate(180.0f, (float) (getWidth() / 2), (float) ((maskSize + gradientSize) / 2));
                case BOTTOM:
                    // The gradient covers 0 to gradientSize, and the translate then puts the solid
                    // band below it, from gradientSize to gradientSize + maskSize.
                    maskDrawable.setBounds(0, 0, getWidth(), gradientSize);
                    maskDrawable.draw(canvas);
                    canvas.translate(0.0f, (float) gradientSize);
                    canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) maskSize, maskPaint);
                    break;
                case RIGHT:
                    // mirrored LEFT: rotate, then fall through
                    canvas.rotate(180.0f, (float) ((maskSize + gradientSize) / 2), (float) (getHeight() / 2));
                case LEFT:
                    // The solid band comes first, from 0 to maskSize, followed by the gradient
                    // from maskSize to maskSize + gradientSize.
                    canvas.drawRect(0.0f, 0.0f, (float) maskSize, (float) getHeight(), maskPaint);
                    canvas.translate((float) maskSize, 0.0f);
                    maskDrawable.setBounds(0, 0, gradientSize, getHeight());
                    maskDrawable.draw(canvas);
                    break;
            }
            // Undoes the rotate and translate so later drawing on this canvas is not shifted.
            canvas.restore();
        }
    }

    public static enum DirectionState {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM;
    }
}
