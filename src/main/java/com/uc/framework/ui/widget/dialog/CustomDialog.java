/*
 * Adds nothing but constructors. Its weight is in dispatchClick, which for any instance of it also
 * calls a listener's CustomDialog overload.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;

/**
 * The dialog the ready-made dialogs are built on.
 */
public class CustomDialog extends BaseDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, byte style) {
        super(context, style);
    }
}
