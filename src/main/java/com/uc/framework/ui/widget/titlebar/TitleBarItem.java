/*
 * Action entry for a title bar: a FrameLayout that adds a centred text view on the first setText
 * and a square icon through ensureIconView, and carries the actionId reported when it is clicked.
 * initResource re-reads text size, icon, text colour and background from the theme, and runs again
 * whenever text is set. Pressed and disabled feedback comes from a ColorStateList on the text and
 * from icon alpha set during touch handling, reset by a posted ResetAlphaRunnable.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

/**
 * 标题栏功能选项
 */
public final class TitleBarItem extends FrameLayout {

	/*** MARK 属性 ***/

	/**
	 * 默认尺寸
	 */
	public int itemSize;
	/**
	 * 操作对应的ID
	 */
	public int actionId;

	/**
	 * 文言色彩
	 */
	private String textColorName = "constant_yellow";
	/**
	 * 背景
	 */
	private String backgroundName;

	/**
	 * 图标常规图片
	 */
	public Drawable normalIcon;
	/**
	 * 图标 选中图片 用来其他状态的反馈
	 */
	public Drawable selectedIcon;

	/**
	 * 图标
	 */
	public TipIconView iconView;
	/**
	 * 文本 title文言
	 */
	public TextView textView;

	/**
	 * When false, the text gets no pressed colour and touches leave the icon alpha alone.
	 */
	private boolean colorStatesEnabled = true;
	private boolean pressDimEnabled = true;

	public TitleBarItem(Context context) {
		super(context);

		// Called before any text or icon view exists, so only the background is applied here.
		// 右边距
		int rightMargin = (int) Theme.getDimen(R.dimen.toolbar_item_image_margin_left);
		this.setPadding(0, 0, rightMargin, 0);

		itemSize = ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width);

		initResource();
	}


	/**
	 * 文言色彩更新
	 */
	private void updateTextColor() {
		if (colorStatesEnabled) {
			if (textView != null) {
				// ColorStateList picks the first matching spec, so pressed must precede enabled,
				// since a pressed item is also enabled, and the empty spec comes last to catch
				// disabled. Pressed keeps the RGB at alpha 0x80, e.g. 0xFF336699 shows as
				// 0x80336699.
				textView.setTextColor(new ColorStateList(new int[][]{
						{android.R.attr.state_pressed},
						{android.R.attr.state_enabled},
						new int[]{}
				}, new int[]{
						ResTools.getColor(textColorName) & 0x00FFFFFF | 0x80000000,
						ResTools.getColor(textColorName),
						getDisabledColor()
				}));
			}
		} else {
			if (textView != null) {
				textView.setTextColor(new ColorStateList(new int[][]{
						{android.R.attr.state_enabled},
						new int[]{}
				}, new int[]{
						ResTools.getColor(textColorName),
						getDisabledColor()
				}));
			}
		}
	}

	private int getDisabledColor() {
		// Keeps RGB and forces alpha to 0x2F, e.g. 0xFF336699 becomes 0x2F336699.
		return ResTools.getColor(textColorName) & 0x00FFFFFF | 0x2F000000;
	}


	public void initResource() {

		if (textView != null) {
			float ratio = Theme.getDimen(R.dimen.defaultwindow_title_right_size);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio);
		}

		// 既可以展示图标也可以展示文本
		updateIcon();
		updateTextColor();

		// 背景
		if (TextUtils.isEmpty(backgroundName)) {
			setBackgroundDrawable(null);
		} else {
			Drawable background = ResTools.getDrawable(backgroundName);
			setBackgroundDrawable(background);
		}
	}

	public void updateIcon() {
		if (iconView == null) {
			return;
		}
		Theme theme = ThemeManager.getInstance().theme;
		// selectedIcon takes priority over normalIcon; with neither set, the current image is left
		// as it is.
		if (selectedIcon != null) {
			theme.transformDrawable(selectedIcon);
			iconView.setImageDrawable(selectedIcon);
		} else if (normalIcon != null) {
			theme.transformDrawable(normalIcon);
			iconView.setImageDrawable(normalIcon);
		}
	}


	public void setText(String text) {
		if (textView == null) {
			TextView tv = new TextView(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			tv.setLayoutParams(lp);
			textView = tv;
			this.addView(this.textView);
		}
		// Running initResource after creating the view gives it the theme's size and colour; it
		// also reapplies icon and background.
		initResource();
		textView.setText(text);
	}

	public void setTextColorName(String colorName) {
		textColorName = colorName;
		// Only the colour is refreshed, and setText's initResource applies it too, so this works
		// before or after setText.
		updateTextColor();
	}

	public void ensureIconView() {
		if (iconView == null) {
			iconView = new TipIconView(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemSize, itemSize, Gravity.CENTER);
			iconView.setLayoutParams(lp);
			this.addView(iconView);
		}
	}

	/**
	 * 有icon的tip
	 */
	public static final class TipIconView extends ImageView {
		private boolean showRedDot = false;
		private Paint paint;

		public TipIconView(Context context) {
			super(context);
			paint = new Paint();
		}

		@Override
		public boolean performClick() {
			if (showRedDot) {
				showRedDot = false;
				invalidate(); // 取消红点
			}
			return super.performClick();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			if (showRedDot) {
				final int dx = getWidth();
				final int dy = 0;

				com.uc.framework.resources.Theme theme = ThemeManager.getInstance().theme;
				int color = theme.getColor("constant_red");
				Paint paint = this.paint;
				paint.setColor(color);
				paint.setAntiAlias(true);
				paint.setDither(true);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				// The dimen is halved and used as radius, with the centre at (width - d, d) so the
				// circle touches the top and right edges; e.g. dimen 10 and width 48 give centre
				// (43,5) and radius 5.
				float d = Theme.getDimen(R.dimen.titel_action_red_tip_radius) / 2;
				float x = dx - d;
				float y = dy + d;
				canvas.drawCircle(x, y, d, paint);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (iconView != null) {
			if (enabled) {
				iconView.setAlpha(255);
			} else {
				iconView.setAlpha(0x5A);
			}
		}
		if (textView != null) {
			// The text dims through the ColorStateList's disabled entry rather than a direct
			// colour change.
			textView.setEnabled(enabled);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = super.onTouchEvent(ev);

		// Only enabled items react; release or cancel posts the reset so it runs after the current
		// event has been handled.
		if (isEnabled()) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setPressedState(true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					post(new ResetAlphaRunnable(this));
					break;
				default:
					break;
			}
		}

		return result;
	}

	void setPressedState(boolean pressed) {
		// Only icon alpha changes here; the text's pressed colour comes from its ColorStateList.
		if (colorStatesEnabled && iconView != null) {
			if (pressed) {
				iconView.setAlpha(0x80);
			} else {
				iconView.setAlpha(0xFF);
			}
		}
	}
}
