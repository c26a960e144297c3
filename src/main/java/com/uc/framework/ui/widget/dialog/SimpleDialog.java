/*
 * Adds no behaviour of its own; both constructors pass straight to CustomDialog, one of them with
 * a style byte.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;

/**
 * A message with one button.
 */
public class SimpleDialog extends CustomDialog {

    public SimpleDialog(Context context) {
        super(context);
    }

    public SimpleDialog(Context context, byte style) {
        super(context, style);
    }
}
