/*
 * A Drawable that fills its bounds with a linear gradient, either vertical or horizontal. The
 * gradient is rebuilt whenever the bounds change.
 */
package com.uc.infoflow.business.novel.reader;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class WallpaperGradientDrawable extends Drawable {
	/**
	 * Determines the orientation for gradient.
	 */
	public static enum Orientation {
		/** Draw the gradient from the top to the bottom */
		VERTICAL,
		/** Draw the gradient from the left to the right. */
		HORIZONTAL
	}

	private LinearGradient gradient;
	private Paint mPaint;
	private Orientation orientation;
	private int[] colors;
	private float[] positions;

	public WallpaperGradientDrawable(Orientation o, int[] c, float[] posi) {
        // 1 is Paint.ANTI_ALIAS_FLAG.
        mPaint = new Paint(1);
        orientation = o;
        colors = c;
        // The colours and positions arrays are stored by reference and passed to LinearGradient. A
        // null positions array spreads the colours evenly.
        positions = posi;
	}

	/**
	 * The gradient is built in absolute bounds coordinates, so it must be rebuilt on every bounds
	 * change to match the drawn rectangle. Until the first setBounds, the paint has no shader.
	 */
	@Override
	public final void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		// A null orientation matches neither branch, so the previous gradient, or none, stays on
		// the paint.
		if (orientation == Orientation.VERTICAL) {
			gradient = new LinearGradient(left, top, left, bottom, colors, positions, Shader.TileMode.CLAMP);
		} else if (orientation == Orientation.HORIZONTAL) {
			// A horizontal gradient runs along the top edge from left to right, and CLAMP repeats
			// the edge colours down the rest of the height.
			gradient = new LinearGradient(left, top, right, top, colors, positions, Shader.TileMode.CLAMP);
		}
		mPaint.setShader(gradient);
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.drawRect(getBounds(), mPaint);
	}

	@Override
	public final void setAlpha(int alpha) {
		// The alpha is applied to the paint, so it scales the whole gradient when drawn.
		mPaint.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
	}

	@Override
	public final int getOpacity() {
		// 0 is PixelFormat.UNKNOWN.
		return 0;
	}

}
