/*
 * A TextView drawn over a hidden twin TextView whose paint strokes the same text 1px wide in
 * black, which outlines it. The twin is kept in step: layout params are copied, and text is synced
 * in onMeasure. It is measured and laid out with the same specs and bounds. It is drawn first in
 * onDraw, so the normal fill lands on top of the stroke.
 */
package com.uc.framework.ui.widget.textflip;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.widget.TextView;

public final class OutlineTextView extends TextView {
	@Override
	public final void setLayoutParams(android.view.ViewGroup.LayoutParams layoutparams) {
		super.setLayoutParams(layoutparams);
		// The twin takes the same params so its measured size matches this view.
		shadow.setLayoutParams(layoutparams);
	}
	
	private TextView shadow;
	
	public OutlineTextView(Context tcontext) {
		super(tcontext);
		shadow = new TextView(tcontext);
		TextPaint textpaint = shadow.getPaint();
		textpaint.setStrokeWidth(1.0F);
		textpaint.setStyle(android.graphics.Paint.Style.STROKE);
		shadow.setTextColor(0xff000000);
		// Gravity is copied only here, so later gravity changes on this view are not mirrored.
		shadow.setGravity(getGravity());
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence charsequence = shadow.getText();
		// Text is compared on each measure pass, so setText on this view alone is enough to update
		// the outline.
		if(charsequence == null || !(charsequence.equals(getText()))) {
			shadow.setText(getText());
			postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		shadow.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		shadow.layout(left, top, right, bottom);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// The stroke is drawn first so the fill covers its inner half and only the outline edge
		// shows.
		shadow.draw(canvas);
		super.onDraw(canvas);
	}
}
