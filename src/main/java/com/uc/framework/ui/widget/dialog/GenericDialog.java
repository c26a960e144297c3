/*
 * Only constructors; as a CustomDialog, its clicks also reach a listener's CustomDialog overload.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;

/**
 * A title, a message and two buttons.
 */
public class GenericDialog extends CustomDialog {

    public GenericDialog(Context context) {
        super(context);
    }

    public GenericDialog(Context context, byte style) {
        super(context, style);
    }
}
