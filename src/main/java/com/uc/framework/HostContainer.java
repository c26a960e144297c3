/*
 * A FrameLayout that adds one public flag, true until cleared, for whether the panel it holds
 * animates in and out.
 */
package com.uc.framework;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a detached panel is shown in, in a window of its own over the app.
 */
public class HostContainer extends FrameLayout {
    /**
     * Whether the panel in it animates its coming and going.
     */
    public boolean animationEnabled = true;

    public HostContainer(Context context) {
        super(context);
    }
}
