/*
 * A radio button that adds nothing to the platform one beyond the context-only constructor.
 */
package com.uc.framework.ui.widget;

import android.content.Context;

/**
 * The app's radio button.
 */
public class RadioButton extends android.widget.RadioButton {

    public RadioButton(Context context) {
        super(context);
    }
}
