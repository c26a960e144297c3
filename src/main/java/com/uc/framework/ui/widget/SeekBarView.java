/*
 * A seek bar that adds nothing to SimpleSeekBar beyond the context-only constructor.
 */
package com.uc.framework.ui.widget;

import android.content.Context;

/**
 * The seek bar under the name tool bars build it by; see {@link SimpleSeekBar}.
 */
public class SeekBarView extends SimpleSeekBar {

    public SeekBarView(Context context) {
        super(context);
    }
}
