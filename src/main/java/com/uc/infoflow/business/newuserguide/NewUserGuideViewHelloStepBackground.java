/*
 * Builds a decorative backdrop of ten themed ornament images for the hello step of the new-user
 * guide. Both constructors call initViews, which stacks four rows in a vertical layout. The rows
 * are a top row below the status bar, a centered row of three images, a bottom-aligned frame with
 * three overlapping images, and a full-width frame holding one small image at its lower right.
 * Every ornament gets the same padding and its own named drawable. refreshTheme then re-themes all
 * ten views, so it can only run after initViews has filled every field.
 */
package com.uc.infoflow.business.newuserguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.system.SystemHelper;
import com.uc.base.util.temp.ResourceHelper;

public class NewUserGuideViewHelloStepBackground extends LinearLayout {

	/**
	 * Package-private references kept so refreshTheme can reach each ornament after construction;
	 * there is no ornament9View.
	 */
	OrnamentImageView ornament0View;
	OrnamentImageView ornament1View;
	OrnamentImageView ornament2View;
	OrnamentImageView ornament3View;
	OrnamentImageView ornament4View;
	OrnamentImageView ornament5View;
	OrnamentImageView ornament6View;
	OrnamentImageView ornament7View;
	OrnamentImageView ornament8View;
	OrnamentImageView ornament10View;
	
	/**
	 * Padding put on all four sides of every ornament, converted from 10 dp once when the class
	 * loads; it is also reused as the top margin of ornament1.
	 */
	protected static final int ornamentPadding = ResourceHelper.dpToPx(10);
	
	public NewUserGuideViewHelloStepBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public NewUserGuideViewHelloStepBackground(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * Adds the four rows in order, so their top-to-bottom position follows the addView calls; the
	 * theme is applied only at the very end, once every field is set.
	 */
	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout topLayout = new LinearLayout(getContext());
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLayout.setGravity(Gravity.CENTER);
		LayoutParams topLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// The top margin equals the status bar height so the first row starts just below the
		// status bar.
		topLayoutParams.topMargin = SystemHelper.getStatusBarHeight(getContext());
		addView(topLayout, topLayoutParams);
		//Ornament4
		FrameLayout topCenterFrame = new FrameLayout(getContext());
		// A FrameLayout lets ornament4 and ornament3 share the same centered spot; ornament3 is
		// added later, so it is drawn on top of ornament4.
		topLayout.addView(topCenterFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ornament4View = new OrnamentImageView(getContext());
		ornament4View.setImageDrawable(ResourceHelper.getDrawable("new_user_tab_wemedia_hello_ornament4.png"));
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		ornament4View.setPadding(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
		topCenterFrame.addView(ornament4View, layoutParams);
		//ornament3View
		ornament3View = new OrnamentImageView(getContext());
		ornament3View.setPadding(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
		layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		ornament3View.setImageDrawable(ResourceHelper.getDrawable("new_user_tab_wemedia_hello_ornament3.png"));
		topCenterFrame.addView(ornament3View, layoutParams);
		//Ornament1
		ornament1View = new OrnamentImageView(getContext());
		ornament1View.setImageDrawable(ResourceHelper.getDrawable("new_user_tab_wemedia_hello_ornament1.png"));
		LayoutParams linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.RIGHT;
		linearParams.topMargin = ornamentPadding;
		ornament1View.setPadding(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
		topLayout.addView(ornament1View, linearParams);
		
		LinearLayout centerTopLayout = new LinearLayout(getContext());
		centerTopLayout.setOrientation(LinearLayout.HORIZONTAL);
		centerTopLayout.setGravity(Gravity.CENTER);
		linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER; 
		// Leaves a 30 dp gap between the top row and the centered row.
		linearParams.topMargin = ResourceHelper.dpToPx(30);
		addView(centerTopLayout, linearParams);
		//ornament0View
		ornament0View = new OrnamentImageView(getContext());
		ornament0View.setImageDrawable(ResourceHelper.getDrawable("new_user_tab_wemedia_hello_ornament0.png"));
		linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ornament0View.setPadding(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
		centerTopLayout.addView(ornament0View, linearParams);
		//ornament6View
		ornament6View = new OrnamentImageView(getContext());
		ornament6View.setImageDrawable(ResourceHelper.getDrawable("new_user_tab_wemedia_hello_ornament6.png"));
		LayoutParams ornament6Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ornament6Params.bottomMargin = ResourceHelper.dpToPx(10);
		// The 60 dp left margin pushes ornament6 away from ornament0, and the 10 dp bottom margin
		// lifts it slightly within the row.
		ornament6Params.leftMargin = ResourceHelper.dpToPx(60);
		ornament6View.setPadding(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
		centerTopLayout.addView(ornament6View, ornament6Params);
		//ornament10View
		ornament10View = new OrnamentImageView(getContext());
		ornament10View.setImageDrawable(ResourceHelper.getDrawable("new_user_tab_wemedia_hello_ornament10.png"));
		linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ornament6Params.gravity = Gravity.BOTTOM;
		ornament10View.setPadding(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
		centerTopLayout.addView(ornament10View, linearParams);
		
		FrameLayout centerFrameLayout = new FrameLayout(getContext());
		linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; 
		// Keeps this frame 30 dp above whatever follows it in the vertical layout.
		linearParams.bottomMargin = ResourceHelper.dpToPx(30);
		addView(centerFrameLayout, linearParams);
		//ornament8View
		ornament8View = new OrnamentImageView(getContext());
		ornament8View.setImageDrawable(ResourceHelper.getDrawable("new_user_tab_wemedia_hello_ornament8.png"));
		layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM;
		ornament8View.setPadding(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
		centerFrameLayout.addView(ornament8View, layoutParams);
		//ornament7View
		FrameLayout center = new FrameLayout(getContext());
		linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER;
		centerFrameLayout.addView(center, linearParams);
		ornament7View = new OrnamentImageView(getContext());
		ornament7View.setImageDrawable(ResourceHelper.getDrawable("new_user_tab_wemedia_hello_ornament7.png"));
		layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		ornament7View.setPadding(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
		center.addView(ornament7View, layoutParams);
		//ornament2View
		ornament2View = new OrnamentImageView(getContext());
		ornament2View.setImageDrawable(ResourceHelper.getDrawable("new_user_tab_wemedia_hello_ornament2.png"));
		layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the frame's bottom-right corner; it is added last, so it is drawn above
		// ornament8 and ornament7.
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		ornament2View.setPadding(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
		centerFrameLayout.addView(ornament2View, layoutParams);
		
		FrameLayout lowerCenterFrameLayout = new FrameLayout(getContext());
		// Full width is needed so the right gravity of ornament5 reaches the right edge of the
		// whole background, not just the edge of a wrap-content frame.
		linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.BOTTOM; 
		addView(lowerCenterFrameLayout, linearParams);
		//ornament5View
		ornament5View = new OrnamentImageView(getContext());
		ornament5View.setImageDrawable(ResourceHelper.getDrawable("new_user_tab_wemedia_hello_ornament5.png"));
		// A fixed 40 dp square minus 10 dp padding on each side leaves a 20 dp box for the
		// drawable.
		layoutParams = new FrameLayout.LayoutParams(ResourceHelper.dpToPx(40), ResourceHelper.dpToPx(40));
		layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		ornament5View.setPadding(ornamentPadding, ornamentPadding, ornamentPadding, ornamentPadding);
		lowerCenterFrameLayout.addView(ornament5View, layoutParams);
		
		refreshTheme();
	}

	/**
	 * Forwards the theme refresh to each of the ten ornaments; it fails if called before initViews
	 * has created them.
	 */
	public final void refreshTheme() {
		ornament4View.refreshTheme();
		ornament3View.refreshTheme();
		ornament1View.refreshTheme();
		ornament0View.refreshTheme();
		ornament6View.refreshTheme();
		ornament10View.refreshTheme();
		ornament8View.refreshTheme();
		ornament7View.refreshTheme();
		ornament2View.refreshTheme();
		ornament5View.refreshTheme();
	}
}
