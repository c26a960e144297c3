package com.uc.framework.ui.widget;

import android.content.Context;

/**
 * The app's check box.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
    }
}
