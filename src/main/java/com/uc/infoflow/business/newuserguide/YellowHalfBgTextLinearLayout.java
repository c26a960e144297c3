/*
 * Lays out up to three bold text pieces in a centered horizontal row: a plain title, a subtitle
 * drawn over a yellow band covering the lower part of its text, and a footer. Only the
 * one-argument constructor creates the children, and setTexts must be called afterwards to color,
 * size and fill them. Any piece given null is hidden. HalfBgTextView paints its band in onDraw
 * with its own paint, which is why setTexts also copies the subtitle string and size into that
 * paint.
 */
package com.uc.infoflow.business.newuserguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceHelper;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;

public class YellowHalfBgTextLinearLayout extends LinearLayout {
	
	private TextView titleView;
	private HalfBgTextView subtitleView;
	private TextView footerView;
	
	public YellowHalfBgTextLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public YellowHalfBgTextLinearLayout(Context context) {
		super(context);
		
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		
		titleView = new TextView(getContext());
		titleView.getPaint().setFakeBoldText(true);
		titleView.setGravity(Gravity.CENTER);
		// Default 15 dp size, which setTexts overrides whenever a title is given.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.dpToPx(15));
		addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		subtitleView = new HalfBgTextView(getContext());
		subtitleView.getPaint().setFakeBoldText(true);
		addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		footerView = new HalfBgTextView(getContext());
		footerView.getPaint().setFakeBoldText(true);
		footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.dpToPx(15));
		addView(footerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * paddingSize is applied as the pixel text size of every shown piece; a piece hidden with GONE
	 * is never made visible again, even by a later call with non-null text.
	 */
	public final void setTexts(int paddingSize, int textColor, String titleStr, String subtitleStr, String footerStr) {
		if (titleStr != null) {
			titleView.setTextColor(textColor);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingSize);
			titleView.setText(titleStr);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (subtitleStr != null) {
			subtitleView.setTextColor(textColor);
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingSize);
			// The text field is what onDraw measures for the band; without it the subtitle shows
			// no yellow band.
			subtitleView.text = subtitleStr;
			// Matching the band paint's size to the view's text size makes measureText return the
			// same width as the drawn text, so the band spans exactly the subtitle.
			subtitleView.mPaint.setTextSize(paddingSize);
			subtitleView.setText(subtitleView.text);
		} else {
			subtitleView.setVisibility(View.GONE);
		}
		if (footerStr != null) {
			footerView.setTextColor(textColor);
			footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingSize);
			footerView.setText(footerStr);
		} else {
			footerView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Text view that paints a yellow band behind the lower part of its text.
	 */
	public final class HalfBgTextView extends TextView {
		
		/**
		 * String the band is measured from; while it is null onDraw paints no band, which is the
		 * case for the footer.
		 */
		String text;
		Paint mPaint = new Paint();
		private Rect bgRect;
		/**
		 * A value of -1 means no ratio is set, and the band then starts at half the text height.
		 */
		private float heightRatio = -1f;
		
		public HalfBgTextView(Context context) {
			super(context);
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
			bgRect = new Rect();
		}
		
		@Override
		protected final void onDraw(Canvas canvas) {
			if (text != null) {
				int textWidthPixel = (int) mPaint.measureText(text);
				FontMetrics fontMetrics = mPaint.getFontMetrics();
				// The full line height from the font's top to its bottom, rounded up, for example
				// 39.2 px becomes 40.
				int textHeightPixel = (int) (float) Math.ceil(fontMetrics.bottom - fontMetrics.top);
				if(heightRatio == -1f){
					// With text 120 px wide and 40 px high, the band is the rectangle (0, 20, 120,
					// 40), covering the bottom half.
					bgRect.set(0, textHeightPixel/2, textWidthPixel, textHeightPixel);
				} else {
					bgRect.set(0, (int)(textHeightPixel * heightRatio), textWidthPixel, textHeightPixel);
				}
				canvas.drawRect(bgRect, mPaint);
			}
			// The band is painted before the superclass draws the text, so the text sits on top of
			// the yellow band.
			super.onDraw(canvas);
		}
	}
}
