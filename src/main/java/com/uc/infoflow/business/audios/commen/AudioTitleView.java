/*
 * A TextView whose constructor sets up an endless single-line marquee, with a focus override so
 * the text keeps scrolling while other views hold the focus.
 */
package com.uc.infoflow.business.audios.commen;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * One-line title of the track being played: a text too long for the line scrolls (marquee)
 * instead of being cut, without the view having to take the focus.
 */
public class AudioTitleView extends TextView {
    public AudioTitleView(Context context) {
        super(context);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 is the platform's value for repeating the marquee forever.
        setMarqueeRepeatLimit(-1);
        // Lets the line grow wider than the view, so the marquee has text to scroll instead of
        // wrapping.
        setHorizontallyScrolling(true);
    }

    /**
     * The marquee runs only in a focused view, so the title always reports itself focused.
     */
    @Override
    public boolean isFocused() {
        // Focus is not actually taken from other views; only this view's own check answers true.
        return true;
    }
}
