/*
 * Base row view for one private message, laid out vertically. The constructor adds only the
 * centred time title; the avatar, bubble container, content layout and content text are built with
 * ids 1 to 3 but left unattached here. bind refreshes the time, text and direction for each
 * message a recycled row shows, and either collapses the title or restores its size and margins.
 * onThemeChange recolours the title and may be overridden.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;
import com.uc.infoflow.business.wemedia.util.TimeFormatter;

public abstract class PrivateMessageItem extends LinearLayout {
	protected IUiObserver observer;
	protected CircleImageView avatarView;
	protected FrameLayout bubbleContainer;
	protected TextView titleView;
	protected LinearLayout.LayoutParams titleParams;
	protected RelativeLayout contentLayout;
	protected TextView contentText;
	protected boolean isOutgoing;

	public PrivateMessageItem(Context context, IUiObserver ob, PrivateMessage message) {
		super(context);
		observer = ob;
		setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(getContext());
		String messageTime = (new TimeFormatter()).formatTime(message.createdTime);
		titleView.setText(messageTime);
		titleView.setId(2);
		int titleFontSize = (int) Utilities.convertDipToPixels(getContext(), 12);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
		titleView.setClickable(false);
		titleView.setEnabled(false);
		// Title height is fixed at 15 dp with a 12 dp bottom margin; bind changes this same params
		// object, so these values must match bind's visible branch.
		titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) Utilities.convertDipToPixels(getContext(), 15));
		titleParams.gravity = Gravity.CENTER;
		titleParams.bottomMargin = (int) Utilities.convertDipToPixels(getContext(), 12);
		addView(titleView, titleParams);
		contentLayout = new RelativeLayout(getContext());
		avatarView = new CircleImageView(getContext());
		Drawable d = ResTools.getDrawable("chat_default_head.png");
		avatarView.setImageDrawable(d);
		avatarView.setId(1);
		bubbleContainer = new FrameLayout(getContext());
		contentText = new TextView(getContext());
		contentText.setId(3);
		int textSize = (int) Utilities.convertDipToPixels(getContext(), 15);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		contentText.setGravity(Gravity.CENTER_VERTICAL);
		isOutgoing = message.isWemedia();
		// This runs from the base constructor, so an override executes before the subclass's own
		// field initializers; an override that reads subclass fields would see them unset.
		onThemeChange();
	}

	public final CircleImageView getAvatarView() {
		return avatarView;
	}

	public void bind(PrivateMessage message, boolean showTitle, String selfAvatar, String peerAvatar) {
		String messageTime = (new TimeFormatter()).formatTime(message.createdTime);
		titleView.setText(messageTime);
		String content = message.getContent(PrivateMessage.ContentType.NONE);
		contentText.setText(content);
		isOutgoing = message.isWemedia();
		// Rows are recycled, so both branches set height, margin, visibility and padding. A hidden
		// title uses INVISIBLE with zero height, so it takes no space, and a raw 8 px margin
		// instead of 12 dp.
		if (!showTitle) {
			titleView.setVisibility(View.INVISIBLE);
			titleParams.height = 0;
			titleParams.bottomMargin = 8;
			setPadding(0, 0, 0, (int) Utilities.convertDipToPixels(getContext(), 12));
		} else {
			titleParams.height = (int) Utilities.convertDipToPixels(getContext(), 15);
			titleParams.bottomMargin = (int) Utilities.convertDipToPixels(getContext(), 12);
			titleView.setVisibility(View.VISIBLE);
			setPadding(0, (int) Utilities.convertDipToPixels(getContext(), 12), 0, (int) Utilities.convertDipToPixels(getContext(), 12));
		}
	}

	protected void onThemeChange() {
		titleView.setTextColor(ResTools.getColor("default_gray50"));
	}
}
