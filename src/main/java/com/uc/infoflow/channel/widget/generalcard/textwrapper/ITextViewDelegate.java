/*
 * Abstracts the TextView operations a text wrapper needs behind one interface: line count,
 * ellipsizing, line and width limits, text, colour and size, plus the underlying view.
 */
package com.uc.infoflow.channel.widget.generalcard.textwrapper;

import android.text.TextUtils;
import android.view.View;

public interface ITextViewDelegate {
    int getLineCount();

    View getView();

    void setEllipsize(TextUtils.TruncateAt truncateAt);

    void setMaxLines(int maxLines);

    void setMaxWidth(int maxWidth);

    void setText(CharSequence text);

    void setTextColor(int color);

    void setTextSize(int unit, float size);
}
