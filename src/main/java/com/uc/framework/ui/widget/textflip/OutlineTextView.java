package com.uc.framework.ui.widget.textflip;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Draws a second, unattached TextView behind itself with a 1 px black stroke, which outlines the
 * text. The shadow mirrors this view's text, layout params, measure and layout. Gravity is copied
 * only once, at construction.
 */
public final class OutlineTextView extends TextView {
	@Override
	public final void setLayoutParams(android.view.ViewGroup.LayoutParams layoutparams) {
		super.setLayoutParams(layoutparams);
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
		shadow.setGravity(getGravity());
	}

	@Override
	protected final void onMeasure(int i, int j) {
		CharSequence charsequence = shadow.getText();
		// Copies the text into the shadow before measuring, so both measure the same string.
		if(charsequence == null || !(charsequence.equals(getText()))) {
			shadow.setText(getText());
			postInvalidate();
		}
		super.onMeasure(i, j);
		shadow.measure(i, j);
	}

	@Override
	protected final void onLayout(boolean flag, int i, int j, int k, int l) {
		super.onLayout(flag, i, j, k, l);
		shadow.layout(i, j, k, l);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// The stroke is drawn first so the normal fill lands on top of it.
		shadow.draw(canvas);
		super.onDraw(canvas);
	}
}
