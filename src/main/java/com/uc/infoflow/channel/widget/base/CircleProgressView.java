/*
 * Draws a circular progress indicator: a filled disc, an optional outline, and a pie wedge that
 * grows clockwise from the top as progress rises from 0 to 100. onMeasure sets the size, center
 * and radius that onDraw reads. setProgress stores the value and requests a redraw. onThemeChanged
 * reloads the three colors, which take effect on the next draw.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.uc.base.util.temp.ResTools;

public final class CircleProgressView extends View {
	private float centerX;
	private float centerY;
	private int progress;
	private int sweepAngle;
	private int progressColor;
	private int backgroundColor;
	private int mWidth;
	private int mHeight;
	private float radius;
	private Paint fillPaint = new Paint();
	private Paint arcPaint = new Paint();
	private RectF arcRect;
	public boolean borderVisible;
	private Paint borderPaint = new Paint();
	/**
	 * Stroke width of the optional outline, also used to pull the outline inward by half its
	 * width.
	 */
	private int borderWidth = ResTools.dpToPxI(1.0f);

	public CircleProgressView(Context context) {
		super(context);
		this.borderPaint.setStrokeWidth((float) this.borderWidth);
		this.borderPaint.setAntiAlias(true);
		this.borderPaint.setStyle(Paint.Style.STROKE);
		this.arcRect = new RectF();
		this.progress = 0;
		this.radius = (float) ResTools.dpToPxI(32.0f);
		onThemeChanged();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// When both modes are 1073741824, the radius is half the given width; a 96 by 96 spec
		// gives radius 48 centered at 48,48. When both are Integer.MIN_VALUE, the view sizes
		// itself to twice the current radius. Any other mix leaves mWidth and mHeight at their
		// previous values, which start at 0.
		if (widthMode == 1073741824 && heightMode == 1073741824) {
			this.radius = (float) (widthSize / 2);
			this.centerX = (float) (widthSize / 2);
			this.centerY = (float) (heightSize / 2);
			this.mWidth = widthSize;
			this.mHeight = heightSize;
		}
		if (widthMode == Integer.MIN_VALUE && heightMode == Integer.MIN_VALUE) {
			this.mWidth = (int) (this.radius * 2.0f);
			this.mHeight = (int) (this.radius * 2.0f);
			this.centerX = this.radius;
			this.centerY = this.radius;
		}
		setMeasuredDimension(this.mWidth, this.mHeight);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Each percent is 3.6 degrees, so progress 25 gives a 90 degree sweep.
		this.sweepAngle = (int) (((double) this.progress) * 3.6d);
		this.fillPaint.setAntiAlias(true);
		this.fillPaint.setColor(this.backgroundColor);
		canvas.drawCircle(this.centerX, this.centerY, this.radius, this.fillPaint);
		if (this.borderVisible) {
			// Taking the integer half of the stroke width keeps the outline stroke inside the edge
			// of the disc.
			canvas.drawCircle(this.centerX, this.centerY, this.radius - ((float) (this.borderWidth / 2)), this.borderPaint);
		}
		this.arcPaint.setColor(this.progressColor);
		this.arcPaint.setAntiAlias(true);
		this.arcRect.left = 0.0f;
		this.arcRect.top = 0.0f;
		this.arcRect.right = (float) this.mWidth;
		this.arcRect.bottom = (float) this.mHeight;
		// The start angle of 270 is the top of the circle; useCenter true draws a filled wedge
		// across the whole measured box rather than a thin arc.
		canvas.drawArc(this.arcRect, 270.0f, (float) this.sweepAngle, true, this.arcPaint);
	}

	public final void setProgress(int progress) {
		// Only the upper bound is clamped; 150 becomes 100.
		this.progress = progress > 100 ? 100 : progress;
		invalidate();
	}

	public final void onThemeChanged() {
		this.progressColor = ResTools.getColor("constant_white");
		this.backgroundColor = ResTools.getColor("constant_black25");
		this.borderPaint.setColor(ResTools.getColor("constant_white"));
	}
}
