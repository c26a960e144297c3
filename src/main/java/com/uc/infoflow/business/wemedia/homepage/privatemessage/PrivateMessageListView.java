/*
 * Chat message list with a header that holds a spinning loading hint. showLoadingHint makes the
 * hint visible, starts the endless rotation and re-attaches the header. setHintVisible stops and
 * hides the hint and detaches the header, so after construction the header is attached only while
 * the hint shows. Touches hide the soft keyboard and, when a touch listener is set, schedule a
 * delayed touch callback. Theme changes refresh the scrollbar thumb and the hint drawable.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AppPlatform;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.ListViewEx;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.base.params.IUiObserver;

public final class PrivateMessageListView extends ListViewEx implements INotify {
	boolean hintVisible = false;
	boolean touchScrolling = false;
	TextView hintView;
	IUiObserver observer;
	/**
	 * Optional; while null, touches only hide the keyboard.
	 */
	TouchEventListener touchListener;
	FrameLayout headerContainer;
	AnimationSet loadingAnimation;

	public interface TouchEventListener {
		void onTouchInvoked();
	}

	// Shows the spinning loading header if it is currently hidden.
	static void showLoadingHint(PrivateMessageListView view) {
		if (view.hintView.getVisibility() == View.GONE) {
			view.hintView.setVisibility(View.VISIBLE);
			view.hintView.startAnimation(view.loadingAnimation);
			// setHintVisible detaches the header when it hides the hint, so it is attached again
			// here. Any attachment still in place is dropped first so the header appears once.
			view.removeHeaderView(view.headerContainer);
			view.addHeaderView(view.headerContainer);
		}
	}

	public PrivateMessageListView(Context context, IUiObserver observer) {
		super(context);
		this.observer = observer;
		// No divider, a transparent selector and a zero cache colour hint, so rows draw over the
		// list's own background while scrolling.
		setDivider(null);
		setSelector(new ColorDrawable(0));
		setCacheColorHint(0);
		headerContainer = new FrameLayout(getContext());
		hintView = new TextView(getContext());
		AbsListView.LayoutParams vlp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		headerContainer.setLayoutParams(vlp);
		hintView.setGravity(Gravity.CENTER_HORIZONTAL);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.CENTER;
		flp.topMargin = (int) Utilities.convertDipToPixels(getContext(), 12);
		flp.bottomMargin = (int) Utilities.convertDipToPixels(getContext(), 12);
		headerContainer.addView(hintView, flp);
		hintView.setVisibility(GONE);
		addHeaderView(headerContainer);
		// One full turn around the hint's centre every 1000 ms, repeated without end, with
		// deceleration on each turn; it runs until setHintVisible clears it.
		loadingAnimation = new AnimationSet(true);
		loadingAnimation.setInterpolator(new DecelerateInterpolator());
		loadingAnimation.setFillAfter(true);
		loadingAnimation.setFillEnabled(true);
		RotateAnimation ra = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(1000);
		ra.setRepeatCount(Animation.INFINITE);
		ra.setFillAfter(true);
		loadingAnimation.addAnimation(ra);
		setOnScrollListener(new ListScrollListener(this));
		// The last row ends 10 dp above the list's bottom edge.
		int bottomPadding = (int) Utilities.convertDipToPixels(getContext(), 10);
		setPadding(0, 0, 0, bottomPadding);
		// Registration lets notify reapply the drawables when the theme changes.
		NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
		onThemeChange();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		AppPlatform.hideSoftInput(getContext(), PrivateMessageListView.this);
		if (touchListener != null) {
			// Posted for every event passed to onTouchEvent, not once per gesture, so one swipe
			// can queue several TouchInvokeTasks 350 ms later.
			postDelayed(new TouchInvokeTask(this), 350);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void notify(Notification2 notice) {
		if (notice.id == NotificationIds.THEME_CHANGED) {
			onThemeChange();
		}
	}

	private void onThemeChange() {
		Utilities.setScrollbarVerticalThumbDrawable(this, ResTools.getDrawableSmart("scrollbar_thumb.9.png"));
		Drawable loadingDrawable = ResTools.getDrawable("chat_sending_status_icon.png");
		hintView.setBackgroundDrawable(loadingDrawable);
	}

	/**
	 * Records the flag. When the hint is showing, it also stops the animation, hides the hint and
	 * detaches the header, undoing showLoadingHint.
	 */
	public void setHintVisible(boolean visible) {
		hintVisible = visible;
		if (hintView.getVisibility() == View.VISIBLE) {
			hintView.clearAnimation();
			hintView.setVisibility(View.GONE);
			removeHeaderView(headerContainer);
		}
	}
}
