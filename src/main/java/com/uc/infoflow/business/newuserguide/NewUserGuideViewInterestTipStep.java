/*
 * Shows a single-title step in the new-user guide on a dark background. The constructors write a
 * stored value and build a centered title whose subtitle and footer are hidden. They then fade the
 * title in after a one-second delay over one second, with InterestTipShowListener attached.
 * fadeOut runs the reverse animation on the same view with the same timings and attaches
 * InterestTipHideListener instead.
 */
package com.uc.infoflow.business.newuserguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceHelper;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.animation.interpolator.FadeInterpolator;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.model.KeyValueStore;

public class NewUserGuideViewInterestTipStep extends NewUserGuideBaseView {

	/**
	 * Title text that fades in and out
	 */
	private YellowHalfBgTextLinearLayout halfBgTextLayout;

	public NewUserGuideViewInterestTipStep(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public NewUserGuideViewInterestTipStep(Context context, IUiObserver callBack) {
		super(context, callBack);
		initViews();
	}
	
	/**
	 * Waits one second, then fades the title from fully opaque to transparent over one second, so
	 * it is gone two seconds after the call.
	 */
	public final void fadeOut() {
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator animator = ObjectAnimator.ofFloat(halfBgTextLayout, "alpha", 1f, 0f);
		animator.setInterpolator(new FadeInterpolator());
		animator.setDuration(1000);
		set.play(animator);
		set.addListener(new InterestTipHideListener(NewUserGuideViewInterestTipStep.this));
		set.setStartDelay(1000);
		set.start();
	}
	
	private void initViews() {
		// Writes 3 under a fixed store key every time this step is built.
		KeyValueStore.setIntValue("5513D294196053E91ACB18B14EF3D2C6", 3);
		
		LinearLayout centerLayout = new LinearLayout(getContext());
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		centerLayout.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.CENTER;
		addView(centerLayout, layout);
		
		/////////////////////////Half Bg TextView Group Start///////////////// 
		halfBgTextLayout = new YellowHalfBgTextLinearLayout(getContext());
		// Starts invisible so nothing shows during the one-second delay before the fade-in.
		halfBgTextLayout.setAlpha(0f);
		// Passes 20 dp as the text size; the null subtitle and footer make setTexts hide those two
		// views, so only the title is shown.
		halfBgTextLayout.setTexts(ResourceHelper.dpToPx(20),
				ThemeManager.getInstance().theme.getColor("default_white"), ResourceHelper.getString(R.string.newuser_guide_page6_title),
				null,
				null);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		centerLayout.addView(halfBgTextLayout, param);
		/////////////////////////Half Bg TextView Group End/////////////////
		
		setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_dark"));
		
		// The fade-in starts as soon as the view is built, whether or not it is attached yet, and
		// reaches full opacity two seconds later.
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator animator = ObjectAnimator.ofFloat(halfBgTextLayout, "alpha", 0f, 1f);
		animator.setInterpolator(new FadeInterpolator());
		animator.setDuration(1000);
		set.play(animator);
		set.addListener(new InterestTipShowListener(NewUserGuideViewInterestTipStep.this));
		set.setStartDelay(1000);
		set.start();
	}
}
