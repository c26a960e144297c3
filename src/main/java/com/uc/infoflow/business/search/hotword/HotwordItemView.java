/*
 * One hotword entry: a rank label followed by the word, both on a single line and cut with an
 * ellipsis, with the whole entry clickable. The owner sets rank and both texts, then calls
 * updateRankColor. Clicks go through HotwordItemClickListener to the observer.
 */
package com.uc.infoflow.business.search.hotword;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.base.params.IUiObserver;

public final class HotwordItemView extends LinearLayout {
    TextView rankView;
    IUiObserver observer;
    TextView wordView;
    /**
     * Zero-based position in the list, while the label shows rank + 1. It starts at 0, so a new
     * view is colored as first until its owner sets the rank.
     */
    int rank;

    public HotwordItemView(Context context, IUiObserver obv) {
        super(context);
        observer = obv;
        setPadding(ResTools.dpToPxI(6.0f), ResTools.dpToPxI(7.0f), ResTools.dpToPxI(6.0f), ResTools.dpToPxI(7.0f));
        rankView = new TextView(getContext());
        rankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(13.0f));
        rankView.setSingleLine();
        // Monospace gives every digit the same width.
        rankView.setTypeface(Typeface.MONOSPACE);
        rankView.setEllipsize(TextUtils.TruncateAt.END);
        // Both children wrap their content and get weight 1, so leftover width is split evenly
        // between the rank and the word.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER;
        // Gap between the rank label and the word.
        params.rightMargin = ResTools.dpToPxI(4.0f);
        addView(rankView, params);
        wordView = new TextView(getContext());
        wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(13.0f));
        wordView.setSingleLine();
        wordView.setEllipsize(TextUtils.TruncateAt.END);
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER;
        addView(wordView, params);
        setOnClickListener(new HotwordItemClickListener(this));
        wordView.setTextColor(ResTools.getColor("constant_black"));
        updateRankColor();
    }

    final void updateRankColor() {
        // Ranks 0, 1 and 2, the first three entries, get red, orange and yellow; any other rank,
        // such as 5, falls through to gray.
        if (rank == 0) {
            rankView.setTextColor(ResTools.getColor("constant_red"));
        } else if (rank == 1) {
            rankView.setTextColor(ResTools.getColor("constant_orange"));
        } else if (rank == 2) {
            rankView.setTextColor(ResTools.getColor("constant_yellow"));
        } else {
            rankView.setTextColor(ResTools.getColor("default_gray50"));
        }
    }
}
