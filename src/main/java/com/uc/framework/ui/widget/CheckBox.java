/*
 * Extends the platform check box only to give the app its own type; both constructors pass
 * straight to the platform's.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's check box.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
