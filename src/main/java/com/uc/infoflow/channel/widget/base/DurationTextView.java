/*
 * Single-line text view that shows a millisecond duration as minutes and seconds, with the colon
 * drawn in yellow and the rest in a translucent white.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

public final class DurationTextView extends TextView {
	public DurationTextView(Context context) {
		super(context);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.END);
		setTextColor(ResTools.getColor("constant_white75"));
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_time_length_text_size));
	}

	public final void setDuration(int duration) {
		String durationStr;
		// A zero or negative duration shows a fixed placeholder with no colon, so no highlight is
		// applied.
		if (duration <= 0) {
			durationStr = "未知时间";
		} else {
			// For 125000 ms, minute is 2 and second is 5, giving "02:05". Minutes are padded to
			// two digits but not capped, so 6000000 ms gives "100:00".
			int minute = duration / 60000;
			int second = (duration % 60000) / 1000;
			StringBuilder timeText = new StringBuilder();
			if (minute < 10) {
				timeText.append(0);
			}
			timeText.append(minute).append(":");
			if (second < 10) {
				timeText.append(0);
			}
			timeText.append(second);
			durationStr = timeText.toString();
		}
		setText(durationStr);
		highlightColon(this);
	}

	private static void highlightColon(TextView textView) {
		if (textView != null) {
			// The span is rebuilt from the plain text, so repeated calls replace the old highlight
			// instead of stacking, and the yellow comes from the current theme.
			String timeStr = textView.getText().toString();
			int colonIndex = timeStr.indexOf(":");
			if (colonIndex != -1) {
				SpannableString spannableString = new SpannableString(timeStr);
				spannableString.setSpan(new ForegroundColorSpan(ResTools.getColor("constant_yellow")), colonIndex, colonIndex + 1, 18);
				textView.setText(spannableString);
			}
		}
	}

	public final void onThemeChanged() {
		setTextColor(ResTools.getColor("constant_white75"));
		// Re-applies the colon span so the highlight follows the new theme.
		highlightColon(this);
	}
}
