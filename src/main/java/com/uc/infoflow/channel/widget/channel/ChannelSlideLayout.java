/*
 * Paints the animated side slide between a channel and its left or right neighbour. setChildViews
 * wraps three views in SlideChildView proxies that draw their targets. setSlideOffset takes a
 * value in [-1, 1], moves and shrinks the centre proxy and the neighbour on the matching side, and
 * places dirtyRect as a gap strip between them. drawChild clips each proxy to its own side of that
 * strip, and onDraw fills the strip with the stored background colour. Offsets have no effect
 * until setChildViews has run; detach drops the proxies.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

/// <summary>
/// To reflect the horizontal side slide animation between different channel
/// </summary>
public final class ChannelSlideLayout extends FrameLayout
{
	final class SlideChildView extends View
	{
		/**
		 * The view this proxy paints. onDraw shifts the canvas back by the target's own scroll, so
		 * the target's currently scrolled area is what appears.
		 */
		private View	target;

		public SlideChildView(Context context, View view)
		{
			super(context);
			target = view;
		}

		protected final void onDraw(Canvas canvas)
		{
			if (target != null)
			{
				canvas.save();
				canvas.translate(-target.getScrollX(), -target.getScrollY());
				target.draw(canvas);
				canvas.restore();
			}
		}

		public final void setScrollX(int scrollX)
		{
			super.setScrollX(scrollX);
		}
	}

	public static int	animDuration	= 400;
	
	/**
	 * Share of the width held back from the slide distance. Example: width 1000 gives a distance
	 * of 1000 - 200 = 800.
	 */
	private final float					edgeRatio		= 0.2F; // ratio of slide distance to total width 
	/**
	 * Largest shrink: a proxy is scaled down to 0.9 at the far end of its travel.
	 */
	private final float					scaleFactor		= 0.1F;
	/**
	 * Width in pixels of the gap strip drawn between the centre and the neighbour.
	 */
	private final float					edgePadding = ResTools.getDimenInt(R.dimen.infoflow_item_padding);
	private View						centerView;
	private View						leftView;
	private View						rightView;
	private float						slideOffset;
	private int							mBackgroundColor;
	/**
	 * dirtyRect is the gap strip. clipRect is reset on each drawChild call and used as the clip
	 * for the child being drawn.
	 */
	private Rect						dirtyRect;
	private Rect						clipRect;
	private final Interpolator			mInterpolator;
	public boolean						ready;
	public boolean						attached;
	
	public ChannelSlideLayout(Context context)
	{
		super(context);
		mInterpolator = new LinearInterpolator();
		dirtyRect = new Rect();
		clipRect = new Rect();
		ready = false;
		attached = false;
	}

	protected final boolean drawChild(Canvas canvas, View view, long drawingTime)
	{
		if (centerView == null)
			return false;
		// The clip starts as the full width, then one side is cut at the strip. With a negative
		// offset the centre keeps the part right of the strip and the left neighbour the part left
		// of it. Otherwise the centre keeps the left part and the right neighbour the right part.
		clipRect.right = getWidth();
		clipRect.left = 0;
		if (view == centerView)
		{
			if (slideOffset < 0.0F)
				clipRect.left = dirtyRect.right;
			else
				clipRect.right = dirtyRect.left;
			canvas.save();
			canvas.clipRect(clipRect);
			// super.drawChild is not called, so the proxy's scrollX is applied here as a plain
			// translation, and its scale is applied about its centre.
			canvas.translate(centerView.getScrollX(), 0.0F);
			canvas.scale(centerView.getScaleX(), centerView.getScaleY(), centerView.getWidth()/2, centerView.getHeight()/2);
			view.draw(canvas);
			canvas.restore();
			
			return true;
		} 
		else if (view == leftView && slideOffset < 0.0F)
		{
			clipRect.right = dirtyRect.left;
			canvas.save();
			canvas.clipRect(clipRect);
			canvas.translate(leftView.getScrollX(), 0.0F);
			canvas.scale(leftView.getScaleX(), leftView.getScaleY(), leftView.getWidth() / 2, leftView.getHeight() / 2);
			view.draw(canvas);
			canvas.restore();
			return true;
		} 
		else if (view == rightView && slideOffset > 0.0F)
		{
			canvas.save();
			clipRect.left = dirtyRect.right;
			canvas.clipRect(clipRect);
			canvas.translate(rightView.getScrollX(), 0.0F);
			canvas.scale(rightView.getScaleX(), rightView.getScaleY(), rightView.getWidth() / 2, rightView.getHeight() / 2);
			view.draw(canvas);
			canvas.restore();
			return true;
		}
		// A neighbour on the side not being slid toward is not drawn, and no child is drawn before
		// setChildViews has run.
		return false;
	}

	protected final void onDraw(Canvas canvas)
	{
		// On the first draw both rects have zero height. Both then take the full drawing area, and
		// the strip is parked just past the right edge (width to width + edgePadding), where
		// filling it paints nothing on screen.
		if (clipRect.height() == 0 || dirtyRect.height() == 0)
		{
			getDrawingRect(clipRect);
			getDrawingRect(dirtyRect);
			dirtyRect.left = getWidth();
			dirtyRect.right = (int)(edgePadding + getWidth());
		}
		super.onDraw(canvas);
		canvas.save();
		canvas.clipRect(dirtyRect);
		canvas.drawColor(mBackgroundColor);
		canvas.restore();
	}

	public final void setBackgroundColor(int color)
	{
		super.setBackgroundColor(color);
		// The colour is kept so onDraw can fill the gap strip with it.
		mBackgroundColor = color;
	}

	public final void setChildViews(View leftView, View content, View rightView)
	{
		// Proxies are added left, right, then centre, so the centre is drawn last and sits on top.
		removeAllViews();
		centerView = new SlideChildView(getContext(), content);
		this.leftView = new SlideChildView(getContext(), leftView);
		this.rightView = new SlideChildView(getContext(), rightView);
		
		addView(this.leftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(this.rightView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(centerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ready = true;
		attached = true;
		
		if (this.leftView != null)
			this.leftView.setScrollX(0);
		if (this.rightView != null)
			this.rightView.setScrollX(0);
	}

	public final void detach()
	{
		// Afterwards drawChild draws nothing, and setSlideOffset only makes the layout visible
		// again, until setChildViews is called again.
		setVisibility(View.GONE);
		attached = false;
		ready = false;
		centerView = null;
		leftView = null;
		rightView = null;
		removeAllViews();
	}


	public final void setSlideOffset(float value)
	{
		// An offset of exactly 0 returns at once and leaves the views where the last call put
		// them. Other values are clamped to [-1, 1], and the layout is made visible before the
		// readiness check.
		if (value == 0.0F)
			return;
		value = Math.max(-1F, Math.min(1F, value));
		slideOffset = value;
		if (getVisibility() != View.VISIBLE)
			setVisibility(View.VISIBLE);
		if (centerView == null || value == 0.0F || !ready)
		{
			return;
		}
		else
		{
			// Example: width 1000 and value 0.5 give a distance of 800 and a linear offset of 0.5.
			// The right proxy scrolls to 400 and scales to 0.95; the centre scrolls to -400 and
			// scales to 0.95. At value 1 the neighbour reaches scroll 0 and scale 1, while the
			// centre is at -800 and scale 0.9.
			int width = getWidth();
			int distance = width - (int)((float)width * edgeRatio);
			float offset = (mInterpolator.getInterpolation(Math.abs(value)));
			if (value > 0.0F)
			{
				if (rightView == null)
					return;
				// Only the neighbour on the slide side is shown, and the other one is hidden.
				if (rightView.getVisibility() != VISIBLE)
				{
					rightView.setVisibility(VISIBLE);
					leftView.setVisibility(GONE);
				}
				rightView.setScrollX((int)((float)distance * (1.0F - offset)));
				rightView.setScaleX(1.0F - scaleFactor * (1.0F - offset));
				rightView.setScaleY(1.0F - scaleFactor * (1.0F - offset));
				
				/*
				 * get ready  for drawing margin
				 * */
				dirtyRect.left = ((int)((float)getWidth() * (1.0F - value )));
				// Example: with edgePadding 20 and value 0.5 the strip spans 500 to 520, then
				// shifts left by 10 to 490–510.
				dirtyRect.right = ((int)((float)getWidth() * (1.0F - value) + edgePadding));
				dirtyRect.offset(-(int)(value * (edgePadding)), 0);
			}
			else
			{
				if (leftView == null)
					return;
				if (leftView.getVisibility() != VISIBLE)
				{
					leftView.setVisibility(VISIBLE);
					rightView.setVisibility(GONE);
				}
				leftView.setScrollX((int)(-distance * (1.0F - offset) ));
				leftView.setScaleX(1.0F - scaleFactor * (1.0F - offset));
				leftView.setScaleY(1.0F - scaleFactor * (1.0F - offset));
				
				/*
				 * get ready  for drawing margin
				 * */
				dirtyRect.left = ((int)((float)getWidth() * -value  - edgePadding));
				// Example: with edgePadding 20 and value -0.5 the strip spans 480 to 500, then
				// shifts right by 10 to 490–510, mirroring the positive case.
				dirtyRect.right = ((int)((float)getWidth() * -(value )));
				dirtyRect.offset(-(int)((value) * (edgePadding)), 0);
			}
			
			// value / |value| is the sign, so the centre moves against the neighbour: left for a
			// positive offset and right for a negative one.
			centerView.setScrollX((int)(-distance * value / Math.abs(value) * offset));
			centerView.setScaleX(1.0F - Math.abs(offset) * scaleFactor);
			centerView.setScaleY(1.0F - Math.abs(offset) * scaleFactor);
		}
		return;
	}
	
	public static boolean isCoolpadDevice()
	{
		// Compares Build.MODEL with one fixed model string, ignoring case.
		return "Coolpad 9190L".equalsIgnoreCase(Build.MODEL);
	}
}
