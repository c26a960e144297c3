/*
 * A TextView that always reports itself as focused, so its single-line marquee text keeps
 * scrolling without real focus.
 */
package com.uc.infoflow.channel.widget.video.immerse;

import android.content.Context;
import android.widget.TextView;

final class FocusedTextView extends TextView {
    final VideoTitleBar owner;

	FocusedTextView(VideoTitleBar owner,Context context) {
		super(context);
		this.owner=owner;
	}

    @Override
    public final boolean isFocused() {
        return true;
    }
}
