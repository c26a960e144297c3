/*
 * TextView subclass that holds the parts of a collapsible long text: the raw text, an ellipsis
 * string, a width to measure against, a line limit, an expanded flag and a ready-styled
 * full-content label. createLayout lays out a given string off-screen at availableWidth with this
 * view's paint and line spacing, and returns a StaticLayout whose lines can be inspected.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public class ExpandLongTextView extends TextView {
    public String text;
    public String ellipsisText;
    public int availableWidth = 0;
    public int maxLines = 6;
    public boolean expanded;
    public SpannableString fullContentSpan = null;

    public ExpandLongTextView(Context context) {
        super(context);
        init();
    }

    public ExpandLongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandLongTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rebuilds the label span from the full_content string, with a rounded background in two theme
     * colours and a 12dp text size, both spanning the whole label.
     */
    public final void init() {
        String text = ResTools.getUCString(R.string.full_content);
        fullContentSpan = new SpannableString(text);
        fullContentSpan.setSpan(new RoundedBackgroundSpan(ResTools.getColor("default_gray10"), ResTools.getColor("default_gray75"), ResTools.dpToPxI(5.0f), ResTools.dpToPxI(16.0f)), 0, text.length(), android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ResTools.dpToPxI(12.0f));
        fullContentSpan.setSpan(sizeSpan, 0, text.length(), android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Copies the limit into the public field before passing it on.
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * The layout width is availableWidth minus the horizontal padding, so 300 with 10 + 10 padding
     * gives 280. availableWidth defaults to 0, so it must be set first, because StaticLayout
     * rejects a negative width. Below API 16 the line-spacing getters do not exist, so 1.0 and 0.0
     * are used instead.
     */
    public final Layout createLayout(String text) {
        if (Build.VERSION.SDK_INT >= 16) {
            return new StaticLayout(text, getPaint(), availableWidth - this.getPaddingLeft() - this.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            return new StaticLayout(text, getPaint(), availableWidth - this.getPaddingLeft() - this.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        }
    }

}
