/*
 * Frame layout with a title on the left and a capsule tag on the right, used to show a keyword
 * together with its item id. onThemeChanged recolors the tag and rebuilds the rounded background.
 * When the title contains the keyword, it also colors the keyword, with one character on each
 * side, in yellow and the rest of the title in gray blue. Both keyword and title text must be set
 * before onThemeChanged for that highlight to appear. sendKeywordAction puts keyword, a keyword
 * type of 1 and itemId into pooled Params and passes them to the observer with action 560.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.resources.StateColorDrawable;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.util.base.string.StringUtils;

public final class InfoflowTagLayout extends FrameLayout {
	public String keyword;
	public OnClickListener clickListener;
	IUiObserver uiObserver;
	public long itemId;
	public TextView titleView;
	public TextView tagView;

	// Reports the keyword together with the item id to the observer
	static void sendKeywordAction(InfoflowTagLayout layout) {
		Params params = Params.obtain();
		params.put(ParamKeys.KEYWORD, layout.keyword);
		params.put(ParamKeys.KEYWORD_TYPE, 1);
		params.put(ParamKeys.ITEM_ID, layout.itemId);
		// handleAction runs before recycle, so the observer has to read the values during the call
		// rather than keep the Params object.
		layout.uiObserver.handleAction(560, params, null);
		params.recycle();
	}

	public InfoflowTagLayout(Context context, IUiObserver uiObserver) {
		super(context);
		this.uiObserver = uiObserver;
		this.titleView = new TextView(context);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.dpToPxI(12.0f));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The tag uses END | CENTER_VERTICAL.
		params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		params.leftMargin = ResTools.dpToPxI(10.0f);
		addView(this.titleView, params);
		this.tagView = new TextView(context);
		int padding = ResTools.dpToPxI(6.0f);
		this.tagView.setPadding(padding, 0, padding, 0);
		this.tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.dpToPxI(10.0f));
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		params.rightMargin = ResTools.dpToPxI(10.0f);
		addView(this.tagView, params);
	}

	public final void onThemeChanged() {
		// The title is read back as a plain string, so calling this again drops the earlier spans
		// and rebuilds them with the current theme colors.
		String title = this.titleView.getText().toString();
		if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(this.keyword)) {
			// The highlighted range is the keyword plus one character before and after it. For
			// title "a[key]b" and keyword "key", indexOf is 2, start is 1 and end is 6, so "[key]"
			// turns yellow. If the keyword is missing or starts at index 0, start is negative; if
			// it ends on the last character, end exceeds the length. Either way the title stays
			// plain.
			int start = title.indexOf(this.keyword) - 1;
			int end = (this.keyword.length() + start) + 2;
			if (start >= 0 && end <= title.length()) {
				SpannableStringBuilder builder = new SpannableStringBuilder(title);
				builder.setSpan(new ForegroundColorSpan(ResTools.getColor("constant_grayblue")), 0, start, 33);
				builder.setSpan(new ForegroundColorSpan(ResTools.getColor("constant_yellow")), start, end, 33);
				builder.setSpan(new ForegroundColorSpan(ResTools.getColor("constant_grayblue")), end, title.length(), 33);
				this.titleView.setText(builder);
			}
		}
		this.tagView.setTextColor(ResTools.getColor("constant_white"));
		this.tagView.setBackgroundDrawable(CustomizedUiUtils.getCapsuleDrawable(ResTools.dpToPxI(16.0f), ResTools.getColor("constant_yellow")));
		int backgroundColor = ResTools.getColor("default_background_gray");
		int backgroundPressedColor = ResTools.getColor("default_gray10");
		StateColorDrawable backgroundStateDrawable = new StateColorDrawable();
		// The state set holding 16842919 uses backgroundPressedColor; the empty set, added after
		// it, covers the other states.
		backgroundStateDrawable.addState(new int[]{16842919}, createRoundRectBackground(backgroundPressedColor));
		backgroundStateDrawable.addState(new int[0], createRoundRectBackground(backgroundColor));
		setBackgroundDrawable(backgroundStateDrawable);
	}

	/**
	 * Rounded rectangle with a 12.5dp corner radius, built new for each state.
	 */
	private static Drawable createRoundRectBackground(int color) {
		return CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(12.5f), color);
	}
}
