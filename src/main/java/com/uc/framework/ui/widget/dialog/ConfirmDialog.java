/*
 * Only constructors; being a CustomDialog makes dispatchClick also call listeners under their
 * CustomDialog overload.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;

/**
 * A yes/no question.
 */
public class ConfirmDialog extends CustomDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, byte style) {
        super(context, style);
    }
}
