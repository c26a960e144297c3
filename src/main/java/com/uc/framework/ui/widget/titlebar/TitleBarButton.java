/*
 * Back-style button: a LinearLayout of a square icon followed by a single-line title that starts
 * GONE. While pressed, icon and text are dimmed, and a runnable posted on release or cancel
 * restores them; disabling dims them further. Colours are rebuilt from titleColorName each time,
 * so initResource reapplies the theme.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

/**
 * 标题栏 左上部 返回键
 */
public final class TitleBarButton extends LinearLayout {

	/**
	 * icon view
	 */
	private ImageView iconView;

	/**
	 * 文本 view
	 */
	private TextView titleView;

	/**
	 * 文本颜色
	 */
	private String titleColorName = "default_white";

	/**
	 * icon
	 */
	private String iconName = "infoflow_titlebar_back.png";

	/**
	 * 图标的大小
	 */
	private int itemSize;
	/**
	 * icon 的间距
	 */
	private int itemPadding;

	public TitleBarButton(Context context) {
		super(context);

		// 图标
		iconView = new ImageView(getContext());
		// The icon is a square of the shared title-bar item width, with itemPadding margins on
		// both sides.
		itemSize = ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width);
		itemPadding = (int) Theme.getDimen(R.dimen.titlebar_action_item_padding);
		LinearLayout.LayoutParams imageLayoutParams = new LayoutParams(itemSize, itemSize);
		imageLayoutParams.setMargins(itemPadding, 0, itemPadding, 0);
		iconView.setLayoutParams(imageLayoutParams);

		// 文本
		titleView = new TextView(getContext());
		LinearLayout.LayoutParams txtLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleView.setLayoutParams(txtLayoutParams);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.defaultwindow_title_text_size));
		// 右侧边距
		titleView.setPadding(0, 0, (int) Theme.getDimen(R.dimen.titlebar_title_text_padding), 0);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setVisibility(View.GONE);

		this.addView(iconView);
		this.addView(titleView);

		initResource();
	}


	public void initResource() {
		titleView.setTextColor(ResTools.getColor(titleColorName));
		iconView.setImageDrawable(ResTools.getXxhdpiDrawable(iconName));
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = super.onTouchEvent(ev);

		// Disabled buttons keep their disabled look; the super result is returned unchanged.
		if (isEnabled()) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setPressedState(true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Posting defers the restore until the current event has been handled, so the
					// pressed look outlasts the UP event.
					post(new RefreshRunnable(this));
					break;
				default:
					break;
			}
		}

		return result;
	}

	static void refresh(TitleBarButton button) {
		button.setPressedState(false);
	}

	void setPressedState(boolean pressed) {
		if (null != iconView) {
			if (pressed) {
				// 50%
				iconView.setAlpha(0x80);
			} else {
				iconView.setAlpha(0xFF);
			}
		}

		if (null != titleView) {
			if (pressed) {
				// 50%
				titleView.setTextColor(ResTools.getColor(titleColorName) & 0x00FFFFFF | 0x80000000);
			} else {
				titleView.setTextColor(ResTools.getColor(titleColorName));
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (iconView != null) {
			if (enabled) {
				iconView.setAlpha(0xFF);
			} else {
				// Disabled icon alpha 0x5A of 0xFF is dimmer than the pressed 0x80.
				iconView.setAlpha(0x5A);
			}
		}

		if (titleView != null) {
			if (enabled) {
				titleView.setTextColor(ResTools.getColor(titleColorName));
			} else {
				// Disabled text keeps its RGB with alpha 0x2F, e.g. 0xFF336699 becomes 0x2F336699.
				titleView.setTextColor(ResTools.getColor(titleColorName) & 0x00FFFFFF | 0x2F000000);
			}
		}
	}
}
