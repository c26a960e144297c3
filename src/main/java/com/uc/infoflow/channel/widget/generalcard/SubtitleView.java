/*
 * Wraps one TextView in a frame with side padding, styled as a subtitle: default_gray50 text at
 * the subtitle size, ellipsized at the end, pinned left and centered vertically. The text view is
 * package-visible so callers set its text directly. onThemeChanged reapplies the gray after a
 * theme switch.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

/**
 * Padded single-line subtitle strip. It starts GONE and takes no space until a caller shows
 * it.
 */
public final class SubtitleView extends FrameLayout {
    TextView subtitleView;

    public SubtitleView(Context context) {
        super(context);
        setVisibility(View.GONE);
        int padding = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        setPadding(padding, 0, padding, 0);
        this.subtitleView = new TextView(getContext());
        this.subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        this.subtitleView.setSingleLine();
        this.subtitleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_line_spacing), 1.0f);
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_size));
        LayoutParams lp1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(this.subtitleView, lp1);
        // Sets the same color as the line above. Later theme switches go through this same method.
        onThemeChanged();
    }

    public final void onThemeChanged() {
        if (this.subtitleView != null) {
            this.subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        }
    }
}
